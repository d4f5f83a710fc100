/*
 * Checks an invitation code synchronously and returns the result as a boolean.
 */
package com.renmelio.study.yanstar.model.impl;

/**
 * @discription: 邀请码的model接口
 */
public interface IInvitationModel {
    boolean checkInvitationCode(String invitationCode);
}
