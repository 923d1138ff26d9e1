package com.app.tchwyyj.event;

/**
 * 刷新课堂页面
 */

public class RefreshMyOpenClassPageEvent {
}
