/*
 * Holds a message, a numeric status and a list of Score entries. Each entry is one rating of an
 * answer: its id, the answer id, the answer's user id, the rating user's id, an integer score, a
 * text and a creation date. Score keeps its fields private behind getters and setters that only
 * copy values, with no checks. Score is an inner, non-static class, so each instance needs an
 * enclosing ScoreBean.
 */
package com.renmelio.study.yanstar.bean;

import java.util.List;

/**
 * 打分
 */
public class ScoreBean {

    private String msg;
    private int status;
    private List<Score> result;


    public class Score {

        /**
         * 打分id
         */
        private String answer_score_id;

        /**
         * 答案ID
         */
        private String answer_id;

        /**
         * 答案用户ID
         */
        private String answer_user_id;

        /**
         * 评分用户ID
         */
        private String user_id;

         /**
         * 打分
         */
        private int answer_score_num;

        /**
         * 点评内容
         */
        private String answer_score_desc;

        /**
         * 创建时间
         */
        private String answer_score_createdate;


        public String getAnswer_score_id() {
            return answer_score_id;
        }

        public void setAnswer_score_id(String answer_score_id) {
            this.answer_score_id = answer_score_id;
        }

        public String getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(String answer_id) {
            this.answer_id = answer_id;
        }

        public String getAnswer_user_id() {
            return answer_user_id;
        }

        public void setAnswer_user_id(String answer_user_id) {
            this.answer_user_id = answer_user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * An int that is 0 when unset, with no range checked here. AnswerScoreModel sends its
         * score as decimal text under "star", so 4 becomes "4".
         */
        public int getAnswer_score_num() {
            return answer_score_num;
        }

        public void setAnswer_score_num(int answer_score_num) {
            this.answer_score_num = answer_score_num;
        }

        public String getAnswer_score_desc() {
            return answer_score_desc;
        }

        public void setAnswer_score_desc(String answer_score_desc) {
            this.answer_score_desc = answer_score_desc;
        }

        /**
         * Raw text with no conversion on read, unlike NoticeBean.Notice.
         */
        public String getAnswer_score_createdate() {
            return answer_score_createdate;
        }

        public void setAnswer_score_createdate(String answer_score_createdate) {
            this.answer_score_createdate = answer_score_createdate;
        }
    }
}
