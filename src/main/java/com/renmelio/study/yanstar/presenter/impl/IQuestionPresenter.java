/*
 * Creates a question from an image and loads questions by scope, by user, or one by id.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IQuestionPresenter {
    void createQuestion(String user_id, String scope_id, String question_image);
    void loadQuestionList(String scope_id);
    void loadUserQuestionList(String user_id);
    void loadQuestionInfo(String question_id);
}
