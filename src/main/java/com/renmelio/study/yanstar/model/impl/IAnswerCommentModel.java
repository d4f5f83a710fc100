/*
 * Contract for creating a comment on an answer, with the result passed to an
 * AnswerCommentCallBack.
 */
package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.AnswerCommentCallBack;

/**
 * @discription: 评论对回答="评价"
 */
public interface IAnswerCommentModel {
    void createAnswerComment(String userId, String answerId, String mode, String data, AnswerCommentCallBack callBack);

}
