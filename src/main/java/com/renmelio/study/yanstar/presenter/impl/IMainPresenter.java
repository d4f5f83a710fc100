/*
 * Starts loading the main list and the notice counts; the favorites query alone returns its list
 * directly instead of having a void signature.
 */
package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.MainBean;

import java.util.List;

public interface IMainPresenter {
    void loadMainList(String scopeId);

    void loadMainNotices(String userId);

    List<MainBean> loadUserFavoritesList(String userId);

}
