/*
 * Posts a comment on an answer, identified by question, answer and commenting user.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IAnswerCommentPresenter {
    void createAnswerComment(String question_id, String answer_id , String user_id , String comment_content);
}
