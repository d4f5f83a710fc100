/*
 * Every method returns void and passes its result to a NoticeCallBack. Together they cover notices
 * per user, updating one notice by id, comments on an answer, single question and answer lookups,
 * and replies.
 */
package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.NoticeCallBack;

/**
 * @discription: 通知的model接口
 */
public interface INoticeModel {
    //根据被提问者的id获取其通知
    void loadNoticeAnswerList(String passiveUserId,NoticeCallBack callBack);
    //更新通知的状态
    void noticeUpdateById(String noticeId,NoticeCallBack callBack);
    //根据询问用户的id获取评论对其回答
    void loadNoticeCommentListWithAnswerId(String answerId,NoticeCallBack callBack);
    //单独获取问题
    void loadNoticeQuestionInfo(String questionId,NoticeCallBack callBack);
    //单独获取解答
    void loadNoticeAnswerInfo(String questionId,String userId,NoticeCallBack callBack);

    void loadNoticeReplyList(String userId,NoticeCallBack callBack);


}
