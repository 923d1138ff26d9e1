package com.app.tchwyyj.event;

/**
 * 刷新约课记录
 */

public class RefreshOrderRecPageEvent {
}
