package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.CommentBean;
import com.renmelio.study.yanstar.bean.NoticeBean;

import java.util.List;

/**
 * Receives notice results as one success and one failure method per operation, matching the six
 * INoticePresenter methods by name. Lists arrive as bean lists, answer details as a single bean,
 * and marking a notice as a boolean. Question details arrive as a plain String rather than a bean,
 * so callers must parse or show it as text.
 */
public interface NoticeCallBack {
    void loadNoticeAnswerListSuccess(List<NoticeBean.Notice> list);
    void loadNoticeAnswerListFailure(String msg);
    void loadNoticeCommentListSuccess(List<CommentBean.Comment> list);
    void loadNoticeCommentListFailure(String msg);
    void loadNoticeAnswerInfoSuccess(AnswerBean.Answer answer);
    void loadNoticeAnswerInfoFailure(String msg);
    void noticeUpdateByIdSuccess(boolean result);
    void noticeUpdateByIdFailure(String msg);
    void loadNoticeReplyListSuccess(List<NoticeBean.Notice> list);
    void loadNoticeReplyListFailure(String msg);
    /**
     * Unlike the other success methods, this one carries the question as a String, not a bean.
     */
    void loadNoticeQuestionInfoSuccess(String question);
    void loadNoticeQuestionInfoFailure(String msg);
}
