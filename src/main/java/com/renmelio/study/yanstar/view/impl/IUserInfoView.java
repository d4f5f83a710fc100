/*
 * Callbacks that pair each account result (the user found at login, a new user's id, whether an
 * update was saved) with a failure message.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.UserBean;

public interface IUserInfoView {
    /**
     * 根据账号密码检查是否匹配
     * */
    void checkLoginResult(UserBean.User userInfo);
    void checkLoginFailMsg(String msg);

    /**
     *
     * 创建用户
     * */
    void createUserResult(String userID);
    void createUserFailMsg(String msg);

    /**
     * 更新用户信息
     */
    void saveUserResult(boolean result);
    void saveUserFailMsg(String msg);
}
