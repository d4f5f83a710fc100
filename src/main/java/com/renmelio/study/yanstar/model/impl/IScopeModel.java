package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.ScopeCallBack;

/**
 * @discription:  分类的model接口
 */
public interface IScopeModel {
    /**
     * 实现接口类的方法，用于实现MVP架构中的model功能，
     * 用的接口你的实现类的区别是
     * 这里形参类型为接口类，方便项目中可以实现数据层的快速平替
     * @param scopeCallBack
     */
    void loadScopeList(String scopeId, ScopeCallBack scopeCallBack);
}
