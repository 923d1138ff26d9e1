package com.app.tchwyyj.bean;

/**
 * 课程分类. is_selected 1 means the teacher has picked it.
 */
public class CourseCategoryBean {

    private String id;
    private String name;
    private int is_selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIs_selected() {
        return is_selected;
    }
}
