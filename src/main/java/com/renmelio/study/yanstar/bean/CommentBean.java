/*
 * Holds a message, a numeric status and a list of Comment entries, each a set of answer-comment
 * fields kept as plain strings. Comment exposes its fields both directly, as public fields, and
 * through getters and setters that only read and write those same fields, so either route sees the
 * same value. Nothing here parses or checks a value, and the date stays as text.
 */
package com.renmelio.study.yanstar.bean;

import java.util.List;

public class CommentBean
{

    private String msg;
    private int status;
    private List<Comment> result;


    /**
     * Comment is an inner, non-static class, so every instance belongs to an enclosing CommentBean
     * and cannot be created without one.
     */
    public class Comment {

        /**
         * 点评id
         */
        public String answer_comments_id;

        /**
         * 答案ID
         */
        public String answer_id;

        /**
         * 评论用户ID
         */
        public String answer_comment_user_id;

        /**
         * 点评类型
         */
        public String answer_comment_type;

        /**
         * 点评内容
         */
        public String answer_comment_content;

        /**
         * 创建时间
         */
        public String answer_comment_createdate;

        public String getAnswer_comments_id() {
            return answer_comments_id;
        }

        public void setAnswer_comments_id(String answer_comments_id) {
            this.answer_comments_id = answer_comments_id;
        }

        public String getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(String answer_id) {
            this.answer_id = answer_id;
        }

        public String getAnswer_comment_user_id() {
            return answer_comment_user_id;
        }

        public void setAnswer_comment_user_id(String answer_comment_user_id) {
            this.answer_comment_user_id = answer_comment_user_id;
        }

        public String getAnswer_comment_type() {
            return answer_comment_type;
        }

        public void setAnswer_comment_type(String answer_comment_type) {
            this.answer_comment_type = answer_comment_type;
        }

        public String getAnswer_comment_content() {
            return answer_comment_content;
        }

        public void setAnswer_comment_content(String answer_comment_content) {
            this.answer_comment_content = answer_comment_content;
        }

        /**
         * Returns the stored text unchanged, unlike NoticeBean.Notice, whose date getter converts
         * the value on read.
         */
        public String getAnswer_comment_createdate() {
            return answer_comment_createdate;
        }

        public void setAnswer_comment_createdate(String answer_comment_createdate) {
            this.answer_comment_createdate = answer_comment_createdate;
        }
    }
}
