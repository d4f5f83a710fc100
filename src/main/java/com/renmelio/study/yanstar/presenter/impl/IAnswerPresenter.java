/*
 * Loads the answers to one question and creates an answer whose kind is given by an integer type.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IAnswerPresenter {
    void loadAnswerList(String question_id);
    void createSimpleAnswer(String answer_question_id ,String answer_user_id, int answer_type , String answer_content);
}
