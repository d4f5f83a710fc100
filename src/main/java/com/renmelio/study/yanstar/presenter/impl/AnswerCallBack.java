/*
 * Receives the outcome of loading a question's answer list and of creating an answer, with a
 * failure message for each.
 */
package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.AnswerBean;

import java.util.List;

public interface AnswerCallBack {
    void onLoadAnswerListSuccess(List<AnswerBean.Answer> list);
    void onLoadAnswerListFailure(String message);
    void onCreateSimpleAnswerSuccess(boolean result);
    void onCreateSimpleAnswerFailure(String message);
}
