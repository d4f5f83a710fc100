/*
 * Logs in, registers an account, and saves profile fields (nick, sex, school).
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IUserPresenter {
    void checkLogin(String account, String password);
    void createUser(String account, String password);
    void saveUser(String nick, String sex , String school);
}
