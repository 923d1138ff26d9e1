package com.app.tchwyyj.event;

/**
 * 更新用户信息
 */

public class UpdateUserEvent {
}
