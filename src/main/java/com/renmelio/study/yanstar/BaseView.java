/*
 * Callbacks a view implements so others can show or hide its loading indicator.
 */
package com.renmelio.study.yanstar;

public interface BaseView {
    void showLoading();//显示加载

    void hideLoading();//隐藏加载
}
