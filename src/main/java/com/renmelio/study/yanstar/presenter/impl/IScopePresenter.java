/*
 * Starts loading the list of scopes for a given scope id.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IScopePresenter {
    void loadScopeList(String scope_id);
}
