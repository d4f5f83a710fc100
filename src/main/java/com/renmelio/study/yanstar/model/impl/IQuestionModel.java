/*
 * Lists questions by scope or by user, fetches one question by id, and creates a question from
 * user, scope and image file, all reporting through QuestionCallBack.
 */
package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.QuestionCallBack;

/**
 * @discription: 问题的model接口
 */
public interface IQuestionModel {
    /**
     * 更新问题列表
     * @param scope     分类号
     * @param callBack
     */
    void loadQuestionList(String scope, QuestionCallBack callBack);
    void loadUserQuestionList(String userID,QuestionCallBack callBack);
    void loadQuestionInfo(String questionID, QuestionCallBack callBack);
    void createQuestion(String userID,String scopeID,String imgFile,QuestionCallBack callBack);

}
