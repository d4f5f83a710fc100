package com.renmelio.study.yanstar.presenter.impl;

public interface IQuestionPresenter {
    void createQuestion(String title, String content, String user_id);
    void loadQuestionList(String user_id);
    void loadUserQuestionList(String user_id);
    void loadQuestionInfo(String question_id);
}
