/*
 * Callback pair that delivers the list of online questions or a failure message.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.QuestionBean;

import java.util.List;

public interface IQuestionListView {
    /**
     * 加载在线的问题的列表
     * */
    void loadQuestionList(List<QuestionBean.Question> questionList);
    void loadQuestionListFail(String msg);
}
