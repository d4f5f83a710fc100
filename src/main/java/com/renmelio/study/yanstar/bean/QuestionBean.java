package com.renmelio.study.yanstar.bean;

import java.util.List;

/**
 * Holds one question-list response: a status code, a message and the list of question rows.
 */
public class QuestionBean {

    private int status;
    private String msg;
    private List<Question> result;

    /**
     * Gson fills each element of "result" into one Question, so the field names are the JSON keys.
     */
    public class Question {
        private String question_id;

        /**
         * 问题图片地址
         */
        private String question_image;

        /**
         * 提问时间 yyyy-MM-dd HH:mm:ss
         */
        private String createdate;

        /**
         * 提问用户头像与昵称
         */
        private String user_avatar;
        private String user_nick;

        /**
         * 回答数量
         */
        private int question_comments;

        /**
         * 1 为置顶
         */
        private int question_istop;

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion_image() {
            return question_image;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public int getQuestion_comments() {
            return question_comments;
        }

        public int getQuestion_istop() {
            return question_istop;
        }
    }
}
