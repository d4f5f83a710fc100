/*
 * Callbacks that report whether scoring an answer succeeded, or its failure message.
 */
package com.renmelio.study.yanstar.view.impl;

public interface IAnswerScoreView {
    /**
     *
     * 回答的打分结果
     * */
    void createAnswerScoreResult(boolean result);
    void createAnswerScoreFailMsg(String msg);
}
