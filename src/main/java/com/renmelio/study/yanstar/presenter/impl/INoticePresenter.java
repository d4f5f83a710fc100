/*
 * Starts the notice requests: answer and reply notices per user, comments per answer, answer and
 * question details, and marking a notice by id.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface INoticePresenter {
    void loadNoticeAnswerList(String user_id);
    void loadNoticeCommentList(String answer_id);
    void loadNoticeAnswerInfo(String question_id , String answer_user_id);
    void noticeUpdateById(String notice_id);
    void loadNoticeReplyList(String user_id);
    void loadNoticeQuestionInfo(String question_id);
}
