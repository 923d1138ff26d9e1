/*
 * Holds the choices for publishing an open class, namely teacher levels and course categories,
 * with the categories ready for a pickerview picker.
 */
package com.app.tchwyyj.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * 上课条件: teacher levels and course categories for publishing an open class.
 */
public class YueKeConditionBean {

    private List<LevelInfoBean> levelInfo;
    private List<CourseCategoryBean> courseCategory;

    public List<LevelInfoBean> getLevelInfo() {
        return levelInfo;
    }

    public List<CourseCategoryBean> getCourseCategory() {
        return courseCategory;
    }

    public static class LevelInfoBean {

        private String id;
        private String name;
    }

    /**
     * Implements IPickerViewData so a picker can take the list as it is; each entry shows its
     * name, and getId gives the chosen category's id.
     */
    public static class CourseCategoryBean implements IPickerViewData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
