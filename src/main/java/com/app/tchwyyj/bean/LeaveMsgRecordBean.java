/*
 * One message in an order's thread: the sender's nickname and avatar path, the text and its time,
 * plus an optional shared location.
 */
package com.app.tchwyyj.bean;

/**
 * A message of an order. send_address "1": it carries an address with its coordinates.
 */
public class LeaveMsgRecordBean {

    private String nickname;
    private String headimg;
    private String message;
    private String create_time;
    /**
     * This is a String flag, so compare it as text with "1".
     */
    private String send_address;
    private String address;
    /**
     * The coordinates arrive as Strings and must be parsed to numbers before a map can use them.
     */
    private String latitude;
    private String longitude;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSend_address() {
        return send_address;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
