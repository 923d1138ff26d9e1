package com.app.tchwyyj.event;

/**
 * 收货地址已修改: the address list reloads.
 */
public class ChangeMyAddrEvent {
}
