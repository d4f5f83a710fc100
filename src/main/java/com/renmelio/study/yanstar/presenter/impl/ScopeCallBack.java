package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.ScopeBean;

import java.util.List;

/**
 * Receives the scope list as beans, or a failure message.
 */
public interface ScopeCallBack {
    void loadScopeListSuccess(List<ScopeBean.Scope> list);
    void loadScopeListFailure(String msg);
}
