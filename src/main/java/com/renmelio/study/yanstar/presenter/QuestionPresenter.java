/*
 * Serves four screens with one class: the question list of a scope, one question's details, a
 * user's own questions and the confirm-and-submit step. Each constructor stores just one view and
 * creates a fresh model, leaving the other three view fields null. A presenter may therefore only
 * call the load or create method that belongs to the view it was built with. Requests pass this
 * presenter to the model as callback, and the callback methods forward to that view.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.bean.QuestionBean;
import com.renmelio.study.yanstar.model.QuestionModel;
import com.renmelio.study.yanstar.model.impl.IQuestionModel;
import com.renmelio.study.yanstar.presenter.impl.IQuestionPresenter;
import com.renmelio.study.yanstar.presenter.impl.QuestionCallBack;
import com.renmelio.study.yanstar.view.impl.IConfirmQuestionView;
import com.renmelio.study.yanstar.view.impl.IQuestionInfoView;
import com.renmelio.study.yanstar.view.impl.IQuestionListView;
import com.renmelio.study.yanstar.view.impl.IUserQuestionsView;

import java.util.List;

/**
 *  问题业务
 */
public class QuestionPresenter implements IQuestionPresenter,QuestionCallBack{
    IConfirmQuestionView iConfirmQuestionView;
    IQuestionModel iQuestionModel;
    IQuestionInfoView iQuestionInfoView;
    IQuestionListView iQuestionListView;
    IUserQuestionsView iUserQuestionsView;

    //问题列表
    public QuestionPresenter(IQuestionListView iQuestionListView) {
        this.iQuestionListView = iQuestionListView;
        this.iQuestionModel = new QuestionModel();
    }

    @Override
    public void loadQuestionList(String scopeId) {
        // Results return through onLoadQuestionListResult or onLoadQuestionListFailMsg, which
        // write to iQuestionListView, so this needs the list-view constructor.
        iQuestionModel.loadQuestionList(scopeId,this);
    }

    @Override
    public void onLoadQuestionListResult(List<QuestionBean.Question> questionList) {
        iQuestionListView.loadQuestionList(questionList);
    }

    @Override
    public void onLoadQuestionListFailMsg(String msg) {
        iQuestionListView.loadQuestionListFail(msg);
    }


    //问题详情
    public QuestionPresenter(IQuestionInfoView iQuestionInfoView) {
        this.iQuestionInfoView = iQuestionInfoView;
        this.iQuestionModel = new QuestionModel();
    }

    @Override
    public void loadQuestionInfo(String questionId) {
        // Needs the IQuestionInfoView constructor, since both answers from the model go to
        // iQuestionInfoView.
        iQuestionModel.loadQuestionInfo(questionId,this);
    }

    @Override
    public void onLoadQuestionInfo(QuestionBean.Question question) {
        iQuestionInfoView.loadQuestionInfoResult(question);
    }

    @Override
    public void onLoadQuestionInfoFailMsg(String msg) {
        iQuestionInfoView.loadQuestionInfoFail(msg);
    }

    //问题个人列表
    public QuestionPresenter(IUserQuestionsView iUserQuestionsView) {
       this.iUserQuestionsView=iUserQuestionsView;
        this.iQuestionModel = new QuestionModel();
    }

    @Override
    public void loadUserQuestionList(String userId) {
        // Questions are selected by user id; results go to iUserQuestionsView, which is set only
        // by the user-questions constructor.
        iQuestionModel.loadUserQuestionList(userId,this);
    }

    @Override
    public void onLoadUserQuestionListResult(List<QuestionBean.Question> questionList) {
        iUserQuestionsView.loadQuestionsListResult(questionList);
    }

    @Override
    public void onLoadUserQuestionListFailMsg(String msg) {
        iUserQuestionsView.loadQuestionsListFailMsg(msg);
    }

    //确认提交问题
    public QuestionPresenter(IConfirmQuestionView iConfirmQuestionView) {
        this.iConfirmQuestionView = iConfirmQuestionView;
        this.iQuestionModel = new QuestionModel();
    }

    @Override
    public void createQuestion(String userId, String scopeId, String questionImg) {
        // questionImg is passed on as given; no check is made that it is non-empty.
        iQuestionModel.createQuestion(userId,scopeId,questionImg,this);
    }

    @Override
    public void onCreateQuestionResult(boolean result, String msg) {
        // Creation has a single callback carrying both the flag and a message, instead of the
        // separate success and failure methods the other requests use.
        iConfirmQuestionView.createQuestionResult(result, msg);
    }

}
