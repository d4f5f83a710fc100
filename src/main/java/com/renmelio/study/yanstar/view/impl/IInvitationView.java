/*
 * Supplies a typed invitation code and shows the success, unknown-code or already-used outcome.
 */
package com.renmelio.study.yanstar.view.impl;

public interface IInvitationView {

    // 输入的邀请码获取
    String getInvitationCode();
    // 成功页面跳转
    void showSuccess();
    // 邀请码不存在
    void showEmpty();
    // 邀请码已使用
    void showFail();
}
