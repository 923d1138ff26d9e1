/*
 * Wraps a single headimg string, which is set either through the one-argument constructor or
 * through the setter.
 */
package com.app.tchwyyj.bean;

public class HeadImgBean {

    private String headimg;

    public HeadImgBean(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Leaves headimg null until setHeadimg is called.
     */
    public HeadImgBean() {
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
