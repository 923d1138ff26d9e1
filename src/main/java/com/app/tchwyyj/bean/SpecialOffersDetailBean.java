/*
 * Holds one 特惠消息 opened in full.
 */
package com.app.tchwyyj.bean;

/**
 * 特惠消息 in full. content is HTML.
 */
public class SpecialOffersDetailBean {

    private String title;
    /**
     * Show it in an HTML-capable view such as a WebView; plain setText would show the tags.
     */
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
