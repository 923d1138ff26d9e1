/*
 * Profile record form whose getters supply the name, ID card, resume, categories and document
 * paths, plus the registration bean. Its setters fill the fields back in, canEdit switches
 * editing, and camera, album and two success callbacks complete the contract.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.event.RegisterEventBean;

import java.util.List;

public interface IMyRcordView extends BaseProgress {

    String getName();

    String getIDCard();

    String getTeachResume();

    String getCategory();

    String getGoodCourse();

    String getHonorBook();

    String getStudyBook();

    String getJobExpImgPath();

    /**
     * The same RegisterEventBean type is also handed between the register and personal-info views.
     */
    RegisterEventBean getRegisterEventBean();

    void setTeachResume(String teachResume);

    void updateRcordSucess();

    void openCamera();

    void openAlbum();

    void setFullName(String fullName);

    void setIDCard(String idCard);

    /**
     * Each document kind has two setters: one puts a single path at an index, the other supplies
     * the whole list of paths at once.
     */
    void setHonorBookWebPath(String imgPath, int index);

    void setHonorBookWebPath(List<String> paths);

    void setStudyBookWebPath(String imgPath, int index);

    void setStudyBookWebPath(List<String> paths);

    void setJobExpFileWebPath(String imgPath, int index);

    void setJobExpFileWebPath(List<String> paths);

    void canEdit(boolean flag);

    void registerSucess();

    /**
     * The good-course choice can be set as plain text or as a list of CourseCategoryBean.
     */
    void setBeGoodCourseText(String text);

    void setBeGoodCourse(List<CourseCategoryBean> data);
}
