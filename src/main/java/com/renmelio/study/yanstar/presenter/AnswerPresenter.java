/*
 * Backs the question detail screen with two answer operations: loading the answers of one question
 * and posting a simple answer to it. Each request method hands the model this presenter as
 * callback, and the matching success or failure method forwards the outcome to the single
 * IQuestionInfoView given at construction.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.model.AnswerModel;
import com.renmelio.study.yanstar.model.impl.IAnswerModel;
import com.renmelio.study.yanstar.presenter.impl.AnswerCallBack;
import com.renmelio.study.yanstar.presenter.impl.IAnswerPresenter;
import com.renmelio.study.yanstar.view.impl.IQuestionInfoView;

import java.util.List;

/**
 *  问题答案业务
 */
public class AnswerPresenter implements IAnswerPresenter,AnswerCallBack{
    IQuestionInfoView iQuestionInfoView;
    IAnswerModel iAnswerModel;

    public AnswerPresenter(IQuestionInfoView iQuestionInfoView) {
        this.iQuestionInfoView = iQuestionInfoView;
        iAnswerModel = new AnswerModel();
    }

    @Override
    public void loadAnswerList(String questionId) {
        iAnswerModel.loadAnswerList(questionId,this);
    }

    @Override
    public void onLoadAnswerListSuccess(List<AnswerBean.Answer> answerList) {
        iQuestionInfoView.loadQuestionAnswerList(answerList);
    }

    @Override
    public void onLoadAnswerListFailure(String msg) {
        iQuestionInfoView.loadAnswerListFailMsg(msg);
    }

    @Override
    public void createSimpleAnswer(String questionId, String userId, int answerType, String content) {
        // answerType is passed through untouched; this class puts no range on it.
        iAnswerModel.createSimpleAnswer(questionId,userId,answerType,content,this);
    }

    @Override
    public void onCreateSimpleAnswerSuccess(boolean result) {
        // The outcome of creating an answer is reported through the view's question-comment
        // methods, so a view implementer must handle answer creation in
        // createQuestionCommentResult and createQuestionCommentFailMsg.
        iQuestionInfoView.createQuestionCommentResult(result);
    }

    @Override
    public void onCreateSimpleAnswerFailure(String msg) {
        iQuestionInfoView.createQuestionCommentFailMsg(msg);
    }
}
