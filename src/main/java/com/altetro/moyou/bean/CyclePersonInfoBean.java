/*
 * Describes one cycling-group member with identity, leader and online flags, and coordinates;
 * GroupInfoBean carries a list of these. It is Serializable, so a member can travel with its group
 * through Java serialization.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * A member of a cycling group with the last position reported.
 */
public class CyclePersonInfoBean implements Serializable {

    private String memberId;
    private String userId;
    private String nickName;
    private String photoFile;
    private int isLeader; // 1: group leader
    private int isOnLine; // 0: offline
    /**
     * lat and lng are the only writable fields, so a newer position can be applied in place while
     * identity and online state stay as parsed.
     */
    private double lat;
    private double lng;
    /**
     * Stays the string as received and has no setter, so it does not change when lat or lng are
     * set locally.
     */
    private String lastUpdatedAt;

    public String getMemberId() {
        return memberId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }
}
