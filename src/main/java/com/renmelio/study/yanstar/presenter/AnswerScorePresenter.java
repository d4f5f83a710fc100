/*
 * Submits a star rating with a short description for one answer and reports back to the view.
 * createAnswerScore forwards all fields plus this presenter as callback to the model, which later
 * calls onCreateAnswerScoreSuccess or onCreateAnswerScoreFailure.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.model.AnswerScoreModel;
import com.renmelio.study.yanstar.model.impl.IAnswerScoreModel;
import com.renmelio.study.yanstar.presenter.impl.AnswerScoreCallBack;
import com.renmelio.study.yanstar.presenter.impl.IAnswerScorePresenter;
import com.renmelio.study.yanstar.view.impl.IAnswerScoreView;

/**
 *  问题答案评分
 */
public class AnswerScorePresenter implements IAnswerScorePresenter, AnswerScoreCallBack{
    IAnswerScoreView iAnswerScoreView;
    IAnswerScoreModel iAnswerScoreModel;

    public AnswerScorePresenter(IAnswerScoreView iAnswerScoreView) {
        this.iAnswerScoreView = iAnswerScoreView;
        this.iAnswerScoreModel = new AnswerScoreModel();
    }


    @Override
    public void createAnswerScore(String answerId, String answerUserId, String userId, int starNum, String scoreDesc) {
        // starNum is not checked here, so any bounds on the rating must be enforced by the caller
        // or the model.
        iAnswerScoreModel.createAnswerScore(answerId,answerUserId,userId,starNum,scoreDesc,this);
    }

    @Override
    public void onCreateAnswerScoreSuccess(boolean result) {
        iAnswerScoreView.createAnswerScoreResult(result);
    }

    @Override
    public void onCreateAnswerScoreFailure(String msg) {
        iAnswerScoreView.createAnswerScoreFailMsg(msg);
    }
}
