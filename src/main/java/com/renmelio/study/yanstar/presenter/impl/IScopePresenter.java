package com.renmelio.study.yanstar.presenter.impl;

public interface IScopePresenter {
    void loadScopeList(String user_id);
}
