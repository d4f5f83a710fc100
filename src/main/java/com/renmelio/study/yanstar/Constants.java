package com.renmelio.study.yanstar;

public class Constants {

    /**
     * 其他接口使用的常量
     * TAB_TYPE, COMMENT_TYPE, NOTICE_TYPE, TOP_TYPE等
     */
    // TabLayout内容切换时识别的标识字段
    public final class TabType {
        /**
         * Tab indices in display order: answers first, comments second.
         */
        public static final int TAB_ANSWERS = 0;
        public static final int TAB_COMMENTS = 1;
    }

    // 消息通知类型
    public final class NoticeType {
        public final static int NOTICE_QUESTION = 0;                    // 提问
        public final static int NOTICE_ANSWER = 1;                      // 回答
        /**
         * There is no value 2; the numbering skips from 1 to 3.
         */
        public final static int NOTICE_COMMENT = 3;                     // 评论
        public final static int NOTICE_REPLY = 4;                       // 回复评论
    }

    // 问题回答评论类型
    public static final class CommentType {
        public static final int COMMENT_TYPE_SINGLE = 0;                // 普通评论
        public static final int COMMENT_TYPE_REPLY = 1;                 // 回复评论（给评论的评论）
    }

    // 置顶类型：
    public final class TopType {
        public final static int IS_TOP_QUESTION = 1;                    // 问题置顶
        public final static int IS_TOP_ANSWER = 1;                      // 回答置顶
    }

    /**
     * 以下均为 MainRecyclerView 中的使用
     */
    // 回答类别： 1: 文字，2: 文字+图片, 3: 音频 4:文字+视频
    public static final class MainViewType {
        /**
         * These values are what MainAdapter returns as the RecyclerView view type. 2 and 4 get a
         * holder of their own there, any other the base holder.
         */
        public final static int ANSWER_TYPE_ONLY_WORD = 1;              // 只有文字
        public final static int ANSWER_TYPE_WORD_AND_IMAGES = 2;        // 文字+图片
        public final static int ANSWER_TYPE_ONLY_VOICE = 3;             // 只有音频
        public final static int ANSWER_TYPE_WORD_AND_VIDEO = 4;         // 文字+视频
    }
}
