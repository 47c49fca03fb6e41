package com.elberex.tianshu.library.bean.res;

import java.io.Serializable;

/**
 * The host app's user as the library knows it (TianshuManager.tsUserInfo): the account id is
 * stamped as creator on local roads and points, nick name and icon are shown on the ranking and
 * ride pages and sent with uploaded roads. Gson field names are the keys of the user sync body.
 */
public class UserInfo implements Serializable {
    private String accountId;
    private String nickName;
    private String icon;
    private int sex;
    private String sign;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
