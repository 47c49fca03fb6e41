/*
 * Carries only the fence warning's id, read-only after parsing.
 */
package com.altetro.moyou.bean;

/**
 * A fence warning (GetFenceList).
 */
public class MsgFenceWarningBean {

    private String id;

    public String getId() {
        return id;
    }
}
