/*
 * Holds the parsed answer about the latest app version.
 */
package com.altetro.moyou.bean;

/**
 * "data" of the last-version endpoint. upgradeType 1 is a forced update.
 */
public class CheckVersionBean {

    private String versionName;
    /**
     * A primitive, so it is 0 when the answer omits it, which does not count as forced.
     */
    private int upgradeType;
    private String publishAddress; // apk download address
    private String publishTips;

    public String getVersionName() {
        return versionName;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getPublishAddress() {
        return publishAddress;
    }

    public String getPublishTips() {
        return publishTips;
    }
}
