/*
 * Holds an update-check result as an int status code and a download URL string, with plain
 * accessors.
 */
package com.app.tchwyyj.bean;

public class VersionBean {

    /**
     * update_status : 0
     * app_down_url : null
     */

    private int update_status;  //0 不升级  1升级  2强制升级
    /**
     * Can be null, so check it before opening or parsing it.
     */
    private String app_down_url;

    /**
     * Returns 0 if setUpdate_status was never called, which is the same value as the no-upgrade
     * code.
     */
    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public String getApp_down_url() {
        return app_down_url;
    }

    public void setApp_down_url(String app_down_url) {
        this.app_down_url = app_down_url;
    }
}
