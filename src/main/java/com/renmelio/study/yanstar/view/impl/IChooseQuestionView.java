/*
 * Callbacks that deliver the loaded list of scopes to choose from, or a failure message.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.ScopeBean;

import java.util.List;

public interface IChooseQuestionView {
    /**
     * 加载分类列表
     * */
    void loadScopeListResult(List<ScopeBean.Scope> scopes);
    void loadScopeListFailMsg(String msg);
}
