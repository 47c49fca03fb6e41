/*
 * Event class with no fields, so its type alone carries the message.
 */
package com.elberex.tianshu.library.okhttp.bean;

/**
 * 登陆过期的事件
 */
public class LoginExitEvent {

    public LoginExitEvent() {
    }
}
