/*
 * Checks an invitation code and returns the verdict directly, with no callback.
 */
package com.renmelio.study.yanstar.presenter.impl;

public interface IInvitationPresenter {
    boolean checkInvitationCode(String code);
}
