/*
 * Callbacks for the main screen: one pair delivers the main list or a failure message, and the
 * other delivers the notice and reply counts or a failure message.
 */
package com.renmelio.study.yanstar.view.impl;

import com.renmelio.study.yanstar.bean.MainBean;

import java.util.List;

public interface IMainView {
    /**
     * 加载Main列表
     * */
    void loadMainListResult(List<MainBean> mainList);
    void loadMainListFailMsg(String msg);

    /**
     * 加载Main通知信息
     * */
    void loadMainNoticesResult(int noticeCount, int replyCount);
    void loadMainNoticesFailMsg(String msg);
}
