/*
 * Drives the user's notice center. It loads answer and reply notices for a user, fetches the
 * question image and the answer behind one notice, loads the comments of an answer, and updates a
 * notice by id. Every request passes this presenter to the model as its callback, and the success
 * and failure methods forward results to the single IUserNoticesView.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.CommentBean;
import com.renmelio.study.yanstar.bean.NoticeBean;
import com.renmelio.study.yanstar.model.NoticeModel;
import com.renmelio.study.yanstar.model.impl.INoticeModel;
import com.renmelio.study.yanstar.presenter.impl.INoticePresenter;
import com.renmelio.study.yanstar.presenter.impl.NoticeCallBack;
import com.renmelio.study.yanstar.view.impl.IUserNoticesView;

import java.util.List;

/**
 *  消息中心业务
 */
public class NoticePresenter implements INoticePresenter,NoticeCallBack{
    IUserNoticesView iUserNoticesView;
    INoticeModel iNoticeModel;

    public NoticePresenter(IUserNoticesView iUserNoticesView) {
        this.iUserNoticesView = iUserNoticesView;
        this.iNoticeModel = new NoticeModel();
    }

    @Override
    public void loadNoticeAnswerList(String userId) {
        iNoticeModel.loadNoticeAnswerList(userId,this);
    }

    @Override
    public void loadNoticeAnswerListSuccess(List<NoticeBean.Notice> noticeList) {
        iUserNoticesView.loadNoticeAnswerList(noticeList);
    }

    @Override
    public void loadNoticeAnswerListFailure(String msg) {
        iUserNoticesView.loadNoticeAnswerListFail(msg);
    }

    @Override
    public void loadNoticeQuestionInfo(String questionId) {
        iNoticeModel.loadNoticeQuestionInfo(questionId,this);
    }

    @Override
    public void loadNoticeQuestionInfoSuccess(String questionImage) {
        // Only the question's image string reaches the view, not a full question object.
        iUserNoticesView.loadNoticeQuestionInfo(questionImage);
    }

    @Override
    public void loadNoticeQuestionInfoFailure(String msg) {

    }

    @Override
    public void loadNoticeAnswerInfo(String questionId,String answerUserId) {
        // The answer is located by question id together with the answering user's id, not by an
        // answer id.
        iNoticeModel.loadNoticeAnswerInfo(questionId,answerUserId,this);
    }

    @Override
    public void loadNoticeAnswerInfoSuccess(AnswerBean.Answer answer) {
        iUserNoticesView.loadNoticeAnswerInfo(answer);
    }

    @Override
    public void loadNoticeAnswerInfoFailure(String msg) {
    }

    /**
     * Updates a single notice by id. The view receives a boolean result, or the failure message
     * through noticeUpdateByIdFail.
     */
    @Override
    public void noticeUpdateById(String noticeId) {
        iNoticeModel.noticeUpdateById(noticeId,this);
    }

    @Override
    public void noticeUpdateByIdSuccess(boolean result) {
        // The boolean is forwarded unchanged; the view decides how to treat false.
        iUserNoticesView.noticeUpdateByIdSuccess(result);
    }

    @Override
    public void noticeUpdateByIdFailure(String msg) {
        iUserNoticesView.noticeUpdateByIdFail(msg);
    }

    @Override
    public void loadNoticeReplyList(String userId) {
        // Reply notices use the same NoticeBean.Notice type as answer notices but reach the view
        // through their own loadNoticeReplyList pair, so the two lists stay separate.
        iNoticeModel.loadNoticeReplyList(userId,this);
    }

    @Override
    public void loadNoticeReplyListSuccess(List<NoticeBean.Notice> noticeList) {
        iUserNoticesView.loadNoticeReplyList(noticeList);
    }

    @Override
    public void loadNoticeReplyListFailure(String msg) {
        iUserNoticesView.loadNoticeReplyListFail(msg);
    }

    @Override
    public void loadNoticeCommentList(String answerId) {
        // The model is queried by answer id, so callers must pass an answer id; the comments of
        // that answer come back through loadNoticeCommentListSuccess.
        iNoticeModel.loadNoticeCommentListWithAnswerId(answerId,this);
    }

    @Override
    public void loadNoticeCommentListSuccess(List<CommentBean.Comment> commentList) {
        iUserNoticesView.loadNoticeCommentList(commentList);
    }

    @Override
    public void loadNoticeCommentListFailure(String msg) {
        iUserNoticesView.loadNoticeCommentFail(msg);
    }
}
