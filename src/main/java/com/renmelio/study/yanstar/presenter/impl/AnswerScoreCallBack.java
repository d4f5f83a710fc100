/*
 * Receives the result of submitting a score for an answer, or a failure message.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface AnswerScoreCallBack {
    void onCreateAnswerScoreSuccess(boolean result);
    void onCreateAnswerScoreFailure(String message);
}
