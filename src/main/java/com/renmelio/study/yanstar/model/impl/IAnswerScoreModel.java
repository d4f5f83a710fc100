package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.AnswerScoreCallBack;

/**
 * @discription: 解答评分的model接口
 */
public interface IAnswerScoreModel {
    /**
     * scoreApp is an int while scoreTotal and scoreSci are strings.
     */
    void createAnswerScore(String userId, String passiveUserId, String scoreTotal,
                                  int scoreApp, String scoreSci, AnswerScoreCallBack callBack);
}
