package com.wellerio.wosleep.event;

/**
 * 刷新用户信息事件
 */
public class RefreshUserEvent {
}
