/*
 * Implementations expose a URL string and an id string through two plain methods.
 */
package com.app.tchwyyj.bean;

public interface IBannerImgBean {
    String getUrl();

    String id();
}
