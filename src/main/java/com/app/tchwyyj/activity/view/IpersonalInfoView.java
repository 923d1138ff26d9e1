/*
 * Personal-info form whose getters supply name, sex, birth, city, ID card and category, with
 * setters that fill them back. It also handles the head image, camera and album requests, keyboard
 * hiding, and a hand-off to the complete-info step.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.event.RegisterEventBean;

import java.io.File;

public interface IpersonalInfoView extends BaseProgress {
    RegisterEventBean getRegisterEventBean();

    void setHeadImg(String headImg);

    void setIDCard(String idCard);

    void updateInfoSucess();

    void setCityText(String text);

    String getRealName();

    String getSex();

    String getBirth();

    String getCity();

    String getIDCard();

    String getCategory();

    void setSexText(String sex);

    /**
     * The head image comes back as a File, unlike the other getters, which return strings.
     */
    File getHeadFile();

    void setBirthText(String textStr);

    void openCamera();

    void openAlbum();

    void showText(String text);

    void hideKeyBord();

    /**
     * Passes the RegisterEventBean on when opening the complete-info activity.
     */
    void openCompleteInfoAct(RegisterEventBean registerEventBean);

    void registerSuccess();

    void setRealName(String realName);
}
