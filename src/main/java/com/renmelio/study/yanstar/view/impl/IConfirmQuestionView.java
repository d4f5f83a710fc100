/*
 * Publishes a question's title and content and shows the creation result with a message.
 */
package com.renmelio.study.yanstar.view.impl;

public interface IConfirmQuestionView {
    /**
     * 发布按钮的点击保存设置
     */
    void save(String title, String content);

    /**
     * 问题创建的结果返回
     */
    void createQuestionResult(boolean result, String msg);
}
