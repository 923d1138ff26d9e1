package com.app.tchwyyj.presenter.pres;

public interface IShowAddrPres {
    void checkNviMap();
    void startNviMap(String latitude, String longitude);
}
