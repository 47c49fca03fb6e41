/*
 * Immutable once constructed. The one-argument constructor leaves address null, so a receiver must
 * test it before parsing it as JSON.
 */
package com.altetro.moyou.bean.event;

/**
 * A call from a web page's NativeInterface: name is the call, address its message (JSON text) when
 * it has one.
 */
public class JsInterfaceEvent {

    private String name;
    private String address;

    public JsInterfaceEvent(String name) {
        this.name = name;
    }

    public JsInterfaceEvent(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
