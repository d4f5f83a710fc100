/*
 * Receives question results: creation reports a boolean and a message in one call, while each load
 * has separate result and failure-message methods.
 */
package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.QuestionBean;

import java.util.List;

public interface QuestionCallBack {
    void onCreateQuestionResult(boolean result , String msg);
    void onLoadQuestionListResult(List<QuestionBean.Question> list);
    void onLoadQuestionListFailMsg(String msg);
    void onLoadUserQuestionListResult(List<QuestionBean.Question> list);
    void onLoadUserQuestionListFailMsg(String msg);
    void onLoadQuestionInfo(QuestionBean.Question question);
    void onLoadQuestionInfoFailMsg(String msg);
}
