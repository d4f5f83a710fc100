/*
 * Sends a new comment on an answer to the model and relays the outcome to the view.
 * createAnswerComment passes this presenter to the model as its callback, and the model later
 * answers through onCreateAnswerCommentSuccess or onCreateAnswerCommentFailure.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.model.AnswerCommentModel;
import com.renmelio.study.yanstar.model.impl.IAnswerCommentModel;
import com.renmelio.study.yanstar.presenter.impl.AnswerCommentCallBack;
import com.renmelio.study.yanstar.presenter.impl.IAnswerCommentPresenter;
import com.renmelio.study.yanstar.view.impl.IAnswerCommentView;

/**
 *  问题答案评论
 */
public class AnswerCommentPresenter implements IAnswerCommentPresenter,AnswerCommentCallBack{
    /**
     * Every result of createAnswerComment is forwarded here.
     */
    IAnswerCommentView iAnswerCommentView;
    IAnswerCommentModel iAnswerCommentModel;
    public AnswerCommentPresenter(IAnswerCommentView iAnswerCommentView) {
        this.iAnswerCommentView = iAnswerCommentView;
        // Each presenter builds its own model here, so the model cannot be swapped for a test
        // double without changing this constructor.
        this.iAnswerCommentModel = new AnswerCommentModel();
    }


    @Override
    public void createAnswerComment(String questionId, String answerId, String userId, String commentContent) {
        // Passing this as the last argument is what routes the model's result back to the two
        // callback methods below.
        iAnswerCommentModel.createAnswerComment(questionId,answerId,userId,commentContent,this);

    }

    @Override
    public void onCreateAnswerCommentSuccess(boolean result) {
        iAnswerCommentView.createAnswerCommentResult(result);
    }

    @Override
    public void onCreateAnswerCommentFailure(String msg) {
        iAnswerCommentView.createAnswerCommentFailMsg(msg);
    }
}
