/*
 * Handles account actions for one IUserInfoView: checking a login, creating a user and saving
 * profile details. Each request method passes this presenter to the model as callback, and every
 * success or failure method forwards its result or message to the view unchanged.
 */
package com.renmelio.study.yanstar.presenter;

import com.renmelio.study.yanstar.bean.UserBean;
import com.renmelio.study.yanstar.model.UserModel;
import com.renmelio.study.yanstar.model.impl.IUserModel;
import com.renmelio.study.yanstar.presenter.impl.IUserPresenter;
import com.renmelio.study.yanstar.presenter.impl.UserCallBack;
import com.renmelio.study.yanstar.view.impl.IUserInfoView;

/**
 *  用户业务
 */
public class UserPresenter implements IUserPresenter,UserCallBack{
     IUserInfoView iUserInfoView;
     IUserModel iUserModel;
    public UserPresenter(IUserInfoView iUserInfoView) {
        this.iUserInfoView=iUserInfoView;
        this.iUserModel = new UserModel();
    }


    /**
     * 登录校验
     * @param userName
     * @param password
     */
    @Override
    public void checkLogin(String userName, String password) {
        // The user name and password go to the model as given; this class checks neither.
        iUserModel.checkLogin(userName,password,this);
    }

    @Override
    public void onCheckLoginSuccess(UserBean.User user) {
        iUserInfoView.checkLoginResult(user);
    }

    @Override
    public void onCheckLoginFailure(String msg) {
         iUserInfoView.checkLoginFailMsg(msg);
    }

    @Override
    public void createUser(String userName, String password) {
        iUserModel.createUser(userName,password,this);
    }

    @Override
    public void onCreateUserSuccess(String userID) {
        // On success the view receives the new user's id as a string.
        iUserInfoView.createUserResult(userID);
    }

    @Override
    public void onCreateUserFailure(String msg) {
        iUserInfoView.createUserFailMsg(msg);
    }

    @Override
    public void saveUser(String nick, String sex, String school) {
        // No user id is passed, so which user is saved is decided by the model.
        iUserModel.saveUser(nick,sex,school,this);
    }

    @Override
    public void onSaveUserSuccess(boolean result) {
        iUserInfoView.saveUserResult(result);
    }

    @Override
    public void onSaveUserFailure(String msg) {
        iUserInfoView.saveUserFailMsg(msg);
    }

}
