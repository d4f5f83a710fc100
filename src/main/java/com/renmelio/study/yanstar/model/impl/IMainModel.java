/*
 * Two loaders return void and report through MainCallBack, while loadUserFavoritesList returns its
 * MainBean list directly to the caller.
 */
package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.bean.MainBean;
import com.renmelio.study.yanstar.presenter.impl.MainCallBack;

import java.util.List;

public interface IMainModel {
    void loadMainList(String scope,MainCallBack callBack);
    void loadMainNotices(String userID,MainCallBack callBack);
    List<MainBean> loadUserFavoritesList(String userID);
}
