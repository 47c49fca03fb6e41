/*
 * Holds a channel type number plus phone and WeChat strings for one contact.
 */
package com.altetro.moyou.bean;

public class ContactBean {
    private int channelType;
    private String PhoneNumber;
    private String WeChatNumber;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getWeChatNumber() {
        return WeChatNumber;
    }

    public void setWeChatNumber(String weChatNumber) {
        WeChatNumber = weChatNumber;
    }

    /**
     * Keys come out in lower camel case and strings in single quotes, and a null field prints as
     * 'null'. For example, channelType 2, phone "138" and WeChat null give {channelType=2,
     * phoneNumber='138', weChatNumber='null'}.
     */
    @Override
    public String toString() {
        return "{" +
                "channelType=" + channelType +
                ", phoneNumber='" + PhoneNumber + '\'' +
                ", weChatNumber='" + WeChatNumber + '\'' +
                '}';
    }
}
