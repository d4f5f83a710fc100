/*
 * Callbacks that report the outcome of saving a comment or reply on an answer.
 */
package com.renmelio.study.yanstar.view.impl;

public interface IAnswerCommentView {
    /**
     *
     * 回答的评论或回复的存储返回
     * */
    void createAnswerCommentResult(boolean result);
    void createAnswerCommentFailMsg(String msg);
}
