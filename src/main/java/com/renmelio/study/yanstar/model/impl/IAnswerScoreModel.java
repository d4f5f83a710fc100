package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.AnswerScoreCallBack;

/**
 * @discription: 解答评分的model接口
 */
public interface IAnswerScoreModel {
    /**
     * score is an int while the other arguments are strings.
     */
    void createAnswerScore(String answer_id, String answer_user_id, String answer_score_user_id,
                                  int score, String answer_score_desc, AnswerScoreCallBack callBack);
}
