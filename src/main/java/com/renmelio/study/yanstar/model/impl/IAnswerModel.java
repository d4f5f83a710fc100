package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.AnswerCallBack;

/**
 * @discription: 解答的model接口
 */
public interface IAnswerModel {
    void loadAnswerList(String questionId,AnswerCallBack callBack);
    /**
     * anonymity is an int while the other arguments are strings.
     */
    void createSimpleAnswer(String userId,String questionId,int anonymity,String content,AnswerCallBack callBack);
}
