/*
 * Callbacks for the notices screen: answer notices and reply notices, one answer's detail with its
 * comment list, and the result of updating a notice by id. Most of them are paired with a String
 * failure callback.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.AnswerBean;
import com.renmelio.study.yanstar.bean.CommentBean;
import com.renmelio.study.yanstar.bean.NoticeBean;

import java.util.List;

public interface IUserNoticesView {
    /**
     * 加载用户的通知列表（通知类）
     * */
    void loadNoticeAnswerList(List<NoticeBean.Notice> notices);
    void loadNoticeAnswerListFail(String msg);

    /**
     * 加载回答的详情；展示回答和评论
     * */
    void loadNoticeAnswerInfo(AnswerBean.Answer answer);
    /**
     * Unlike the answer detail above, which takes a full answer, this one takes only a message
     * string.
     */
    void loadNoticeQuestionInfo(String msg);
    void loadNoticeCommentList(List<CommentBean.Comment> comments);
    void loadNoticeCommentFail(String msg);

    /**
     * 加载用户的回复列表（回复类）
     * */
    void loadNoticeReplyList(List<NoticeBean.Notice> notices);
    void loadNoticeReplyListFail(String msg);

    /**
     * 通知的id更新
     * */
    void noticeUpdateByIdSuccess(boolean result);
    void noticeUpdateByIdFail(String msg);
}
