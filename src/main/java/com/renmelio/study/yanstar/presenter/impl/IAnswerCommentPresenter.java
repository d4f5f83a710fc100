package com.renmelio.study.yanstar.presenter.impl;

/**
 * Creates a comment on the answer identified by answer_id; nothing is returned.
 */
public interface IAnswerCommentPresenter {
    void createAnswerComment(String comment_content, String answer_id , String answer_user_id , String user_id);
}
