package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.AnswerCallBack;

/**
 * @discription: 解答的model接口
 */
public interface IAnswerModel {
    void loadAnswerList(String questionId,AnswerCallBack callBack);
    /**
     * answerType is an int while the other arguments are strings.
     */
    void createSimpleAnswer(String questionId,String userId,int answerType,String content,AnswerCallBack callBack);
}
