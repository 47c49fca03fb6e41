/*
 * Holds two strings, commonType and contentDesc, with plain getters and setters and no checks.
 * Both are null until they are set.
 */
package com.altetro.moyou.bean;

public class ProtocolBean {

    private String commonType;
    private String contentDesc;

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }
}
