package com.renmelio.study.yanstar.presenter.impl;

import com.renmelio.study.yanstar.bean.UserBean;

/**
 * Receives login, registration and profile-save results; login yields the user bean and
 * registration yields the new user's id.
 */
public interface UserCallBack {
    void onCheckLoginSuccess(UserBean.User user);
    void onCheckLoginFailure(String msg);
    void onCreateUserSuccess(String user_id);
    void onCreateUserFailure(String msg);
    void onSaveUserSuccess(boolean result);
    void onSaveUserFailure(String msg);
}
