/*
 * Contract for saving profile fields, logging in and registering a user, with each outcome
 * reported through a UserCallBack.
 */
package com.renmelio.study.yanstar.model.impl;

import com.renmelio.study.yanstar.presenter.impl.UserCallBack;

/**
 * @discription: 用户和信息的接口
 */
public interface IUserModel{
    void saveUser(String nick, String sex, String school, UserCallBack callBack);
    void checkLogin(String username,String passWord, UserCallBack callBack);
    void createUser(String username,String passWord, UserCallBack callBack);

}
