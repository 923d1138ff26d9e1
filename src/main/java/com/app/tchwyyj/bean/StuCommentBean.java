package com.app.tchwyyj.bean;

/**
 * A teacher's comment on the student: the same record as MyCommentBean's comments.
 */
public class StuCommentBean extends MyCommentBean.CommentBean {
}
