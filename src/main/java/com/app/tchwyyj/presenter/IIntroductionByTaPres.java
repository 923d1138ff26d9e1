/*
 * Declares one presenter call that loads page data for a student by id and token.
 */
package com.app.tchwyyj.presenter;

/**
 * 他人介绍Presentation
 */

public interface IIntroductionByTaPres {
    void getPageData(String id,String token,String student_id);
}
