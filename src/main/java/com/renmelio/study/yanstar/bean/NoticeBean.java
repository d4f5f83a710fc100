/*
 * Holds a status, a message and a list of Notice entries. Each entry carries a notice id, a user's
 * id, nickname and avatar, a question id and scope title, an integer type, the content and a
 * creation date. Notice keeps its fields private behind plain getters and setters, except the date
 * getter, which hands the stored text to utils.dateToTime and returns that method's result. Notice
 * is an inner, non-static class, so each instance needs an enclosing NoticeBean.
 */
package com.renmelio.study.yanstar.bean;

import com.renmelio.study.yanstar.utils.utils;

import java.util.List;

public class NoticeBean {

    private int status;
    private String msg;
    private List<Notice> result;

    public class Notice {
        private String notice_id;
        private String answer_user_id;
        /**
         * 用户昵称
         */
        private String answer_user_nick;

        /**
         * 用户头像
         */
        private String answer_user_avatar;

        /**
         * 问题ID
         */
        private String notice_question_id;

        /**
         * 科目
         */
        private String notice_question_scope_title;

        /**
         * 回答类型
         */
        private int notice_type;

        /**
         * 问题内容
         */
        private String notice_content;

        /**
         * 回答时间
         */
        private String notice_createdate;

        public String getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public String getAnswer_user_id() {
            return answer_user_id;
        }

        public void setAnswer_user_id(String answer_user_id) {
            this.answer_user_id = answer_user_id;
        }

        public String getAnswer_user_nick() {
            return answer_user_nick;
        }

        public void setAnswer_user_nick(String answer_user_nick) {
            this.answer_user_nick = answer_user_nick;
        }

        public String getAnswer_user_avatar() {
            return answer_user_avatar;
        }

        public void setAnswer_user_avatar(String answer_user_avatar) {
            this.answer_user_avatar = answer_user_avatar;
        }

        public String getNotice_question_id() {
            return notice_question_id;
        }

        public void setNotice_question_id(String notice_question_id) {
            this.notice_question_id = notice_question_id;
        }

        public String getNotice_question_scope_title() {
            return notice_question_scope_title;
        }

        public void setNotice_question_scope_title(String notice_question_scope_title) {
            this.notice_question_scope_title = notice_question_scope_title;
        }

        public int getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(int notice_type) {
            this.notice_type = notice_type;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        /**
         * Returns what utils.dateToTime gives for the stored value, not the stored value itself,
         * so reading after setNotice_createdate(s) need not give back s. Code that needs the raw
         * text must keep its own copy.
         */
        public String getNotice_createdate() {
            return utils.dateToTime(notice_createdate);
        }

        /**
         * Stores the text as given. Conversion happens only on read, so it runs again on every
         * call to the getter.
         */
        public void setNotice_createdate(String notice_createdate) {
            this.notice_createdate = notice_createdate;
        }
    }
}
