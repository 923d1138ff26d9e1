package com.app.tchwyyj.utils;

import com.app.tchwyyj.ApiService;

public class UrlUtils {
    /**
     * 图片地址: a server path gets the server address in front; a full URL stays as it is.
     */
    public static String ImageUrl(String url) {
        return url.startsWith("http") ? url : ApiService.Base_URL + url;
    }
}
