/*
 * Holds the comments page: count and praise as Strings, and the current page of CommentBean rows.
 * OpenClassDetailsBean.comment uses CommentBean as its element type, so changing its fields
 * affects both pages.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 我的评价: count, praise rate and one page of comments.
 */
public class MyCommentBean {

    private String count;
    private String praise;
    private List<CommentBean> comment;

    public String getCount() {
        return count;
    }

    public String getPraise() {
        return praise;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * A student's comment. Open-class details list the same records.
     */
    public static class CommentBean {

        private String nickname;
        private String headimg;
        /**
         * Unlike the other fields, score is an int and needs no parsing.
         */
        private int score;
        private String content;
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
