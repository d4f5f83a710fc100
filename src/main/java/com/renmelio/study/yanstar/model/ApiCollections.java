package com.renmelio.study.yanstar.model;

/**
 * 接口集合
 */

public class ApiCollections {

    /**
     * Every endpoint below is built from this base when the class loads, so changing it moves
     * every endpoint at once. The system property yanstar.api points it at another server, such
     * as the stand-in under stubs/server on this machine.
     */
    private static final String domain = System.getProperty("yanstar.api", "https://www.studyapp.example/smallvideo");

    /**
     * The nested classes only group constants. Each value is fixed when the class loads, so no
     * instance is ever needed.
     */
    public final class User {

        public static final String login = domain + "/api/user/account/login.php";
        public static final String create = domain + "/api/user/account/create.php";
        public static final String save = domain + "/api/user/account/save.php";

    }

    public final class Question {

        public static final String list = domain + "/api/question/list.php";
        public static final String info = domain + "/api/question/info.php";
        public static final String create = domain + "/api/question/new.php";
        public static final String upload = domain + "/api/question/upload.php";
        public static final String upload2 = domain + "/api/question/upload2.php";
        /**
         * scopeParent sends the literal text "null" as the scope. scope ends in "=" so that a
         * parent id can be appended.
         */
        public static final String scopeParent = domain + "/api/scope/list.php?scope=null";
        public static final String scope = domain + "/api/scope/list.php?scope=";
        public static final String users = domain + "/api/question/user.php";

        public final class Test {
            public static final String upload_file = domain + "/api/question/test/upload_file.php";
            public static final String upload_no_file = domain + "/api/question/test/upload_no_file.php";
        }
    }

    public final class Answer {

        public static final String list = domain + "/api/answer/list.php";
        /**
         * Ends in "?scope=", and MainModel appends the scope id directly after it.
         */
        public static final String home = domain + "/api/answer/recommend.php?scope=";
        public static final String create = domain + "/api/answer/create.php";
    }

    public final class Score {

        public static final String create = domain + "/api/comment/score/new.php";
    }

    public final class Comment {

        public static final String create = domain + "/api/comment/new.php";

    }

    /**
     * Entries ending in "=" expect the id appended directly; for example, question_replyList +
     * "42" ends in "uid=42". main_notices has no query, so MainModel adds "?uid=" itself.
     */
    public final class Notice {

        //小铃铛信息
        public static final String main_notices = domain + "/api/notice/question/total.php";
        //回答通知
        public static final String question_replyList = domain + "/api/notice/answer/list.php?uid=";
        //未读回答数量
        public static final String question_replyCount = domain + "/api/notice/???";
        //点评通知
        public static final String question_answerList = domain + "/api/notice/question/list.php?uid=";
        //未读点评数量
        public static final String question_answerCount = domain + "/api/notice/question/total.php?uid=";
        //提问的问题
        public static final String question_info = domain + "/api/notice/question/info.php?qid=";
        //已回答的问题
        public static final String answer_info = domain + "/api/notice/answer/info.php";

        //已读答案的消息
        public static final String comments_notice_read = domain + "/api/notice/question/read.php";


        public static final String answer_commentList = domain + "/api/comment/list.php?aid=";

    }
}
