/*
 * Presenter contract for the personal-info screen: set head, sex, birth and city, upload a file,
 * and save.
 */
package com.app.tchwyyj.presenter.pres;

import java.io.File;

public interface IpersonalInfoPres {
    void setHead();
    void setSex();
    void setBirth();
    void setCity();
    void next();
    void upLoadFile(File file);
    void initPageDefaultData();
    void updatePersonalInfo();
}
