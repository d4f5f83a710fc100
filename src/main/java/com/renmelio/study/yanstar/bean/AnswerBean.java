package com.renmelio.study.yanstar.bean;

import java.util.List;

/**
 * Holds one answer-list response: a status code, a message and the list of answer rows.
 */
public class AnswerBean {

    private int status;
    private String msg;
    private List<Answer> result;

    /**
     * Gson fills each element of "result" into one Answer, so the field names are the JSON keys.
     */
    public class Answer {
        private String answer_id;

        /**
         * 回答类型 1: 文字，2: 图片，4: 视频
         */
        private int answer_type;

        /**
         * 文字内容、图片地址或视频id
         */
        private String answer_content;

        /**
         * 视频封面
         */
        private String answer_logo;
        private String answer_title;
        private String answer_createdate;

        /**
         * 回答用户头像与昵称
         */
        private String user_avatar;
        private String user_nick;

        /**
         * 1 为置顶
         */
        private int answer_is_top;

        public String getAnswer_id() {
            return answer_id;
        }

        public int getAnswer_type() {
            return answer_type;
        }

        public String getAnswer_content() {
            return answer_content;
        }

        public String getAnswer_logo() {
            return answer_logo;
        }

        public String getAnswer_title() {
            return answer_title;
        }

        public String getAnswer_createdate() {
            return answer_createdate;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public int getAnswer_is_top() {
            return answer_is_top;
        }
    }
}
