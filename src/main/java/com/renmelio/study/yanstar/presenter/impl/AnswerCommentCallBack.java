/*
 * Receives the result of posting a comment on an answer, or a failure message.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface AnswerCommentCallBack {
    void onCreateAnswerCommentSuccess(boolean result);
    void onCreateAnswerCommentFailure(String message);
}
