/*
 * Feeds the main screen and the favorites screen from one model. The main list and the notice
 * counts travel from the model through the callbacks to IMainView, while the favorites list is
 * returned directly. Which view field is filled depends on the constructor used, so a presenter
 * serves only the methods tied to that view.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.bean.MainBean;
import com.renmelio.study.yanstar.model.MainModel;
import com.renmelio.study.yanstar.model.impl.IMainModel;
import com.renmelio.study.yanstar.presenter.impl.IMainPresenter;
import com.renmelio.study.yanstar.presenter.impl.MainCallBack;
import com.renmelio.study.yanstar.view.impl.IMainView;
import com.renmelio.study.yanstar.view.impl.IUserFavoritesView;

import java.util.List;

public class MainPresenter implements IMainPresenter,MainCallBack{
    IMainView iMainView;
    IMainModel iMainModel;
    IUserFavoritesView iUserFavoritesView;

    /**
     * Leaves iUserFavoritesView null; use this constructor for loadMainList and loadMainNotices.
     */
    public MainPresenter(IMainView iMainView) {
        this.iMainView = iMainView;
        this.iMainModel = new MainModel();
    }

    @Override
    public void loadMainList(String scopeId) {
        iMainModel.loadMainList(scopeId,this);
    }

    @Override
    public void loadMainListSuccess(List<MainBean> mainList) {
        iMainView.loadMainListResult(mainList);
    }

    @Override
    public void loadMainListFailure(String msg) {
        iMainView.loadMainListFailMsg(msg);
    }

    @Override
    public void loadMainNotices(String userId) {
        iMainModel.loadMainNotices(userId,this);
    }

    @Override
    public void loadMainNoticesSuccess(int answerCount, int commentCount) {
        iMainView.loadMainNoticesResult(answerCount, commentCount);
    }

    @Override
    public void loadMainNoticesFailure(String msg) {
        iMainView.loadMainNoticesFailMsg(msg);
    }

    /**
     * Leaves iMainView null, so a presenter built here must not call loadMainList or
     * loadMainNotices, whose callbacks write to iMainView.
     */
    public MainPresenter(IUserFavoritesView iUserFavoritesView){
        this.iUserFavoritesView = iUserFavoritesView;
        this.iMainModel = new MainModel();
    }

    @Override
    public List<MainBean> loadUserFavoritesList(String userId) {
        // An empty user id short-circuits to null rather than an empty list, so callers must check
        // for null; a null userId throws NullPointerException here.
        if(userId.isEmpty()){
            return  null;
        }
        return iMainModel.loadUserFavoritesList(userId);
    }
}
