/*
 * Callbacks for a question's detail screen: the question itself, its answers and the outcome of
 * saving a comment, each paired with a failure message, plus a success signal that carries no
 * data.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.QuestionBean;

import java.util.List;

public interface IQuestionInfoView {
    /**
     * 加载问题详情
     * */
    void loadQuestionInfoResult(QuestionBean.Question question);
    void loadQuestionInfoFail(String msg);

    /**
     * 加载问题的回答列表
     * */
    void loadQuestionAnswerList(List<AnswerBean.Answer> answers);
    void loadAnswerListFailMsg(String msg);

    /**
     * 问题的评论或回复的存储返回
     * */
    void createQuestionCommentResult(boolean result);
    void createQuestionCommentFailMsg(String msg);

    void showSuccess();
}
