/*
 * Submits a numeric score with a text remark for one answer by one user.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IAnswerScorePresenter {
    void createAnswerScore(String answer_id , String answer_user_id , String user_id ,int score, String content);
}
