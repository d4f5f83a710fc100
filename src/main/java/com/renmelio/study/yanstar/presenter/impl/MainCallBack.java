/*
 * Receives the main list or a failure message, and the notice counts as separate answer and
 * comment totals, or a failure message.
 */
package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.MainBean;

import java.util.List;

public interface MainCallBack {
    void loadMainListSuccess(List<MainBean> list);
    void loadMainListFailure(String msg);
    void loadMainNoticesSuccess(int answer_count , int comment_count);
    void loadMainNoticesFailure(String msg);
}
