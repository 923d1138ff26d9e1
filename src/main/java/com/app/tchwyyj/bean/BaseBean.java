package com.app.tchwyyj.bean;

/**
 * Every reply of the server: {"state":1 or 0,"msg":...,"data":...}. state 1 is success.
 */
public class BaseBean<T> {

    private int state;
    private String msg;
    private T data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
