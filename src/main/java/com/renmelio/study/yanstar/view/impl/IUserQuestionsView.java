/*
 * Callback pair that delivers the user's own questions or a failure message.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.QuestionBean;

import java.util.List;

public interface IUserQuestionsView {
    /**
     * 加载用户的问题列表
     * */
    void loadQuestionsListResult(List<QuestionBean.Question> questions);
    void loadQuestionsListFailMsg(String msg);
}
