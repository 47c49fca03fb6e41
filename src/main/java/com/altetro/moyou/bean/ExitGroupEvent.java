/*
 * Wraps the server's message, set once by the constructor and never changed, since there is no
 * setter.
 */
package com.altetro.moyou.bean;

/**
 * Posted when the server says the user is no longer in the cycling group; msg is its message.
 */
public class ExitGroupEvent {

    private String msg;

    public ExitGroupEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
