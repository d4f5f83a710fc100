package com.renmelio.study.yanstar.bean;

import java.util.List;

/**
 * Holds one user response: a status code, a message and the matching users.
 */
public class UserBean {

    private int status;
    private String msg;
    private List<User> result;

    public class User {
        private String user_id;

        /**
         * 用户昵称
         */
        private String user_nick;

        /**
         * 用户头像
         */
        private String user_avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public String getUser_avatar() {
            return user_avatar;
        }
    }
}
