/*
 * Holds a cycling group: name, join password, member count, full flag, destination with
 * coordinates, and the members as CyclePersonInfoBean. It is Serializable, and so are its members,
 * so the whole group can pass through Java serialization.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's cycling group (group detail endpoint).
 */
public class GroupInfoBean implements Serializable {

    private String groupName;
    private int password;
    /**
     * Stored apart from groupMemberVOList, so it need not equal that list's size.
     */
    private int memberNumber;
    private int isFull; // 1: full
    private String address; // destination
    private double groupLat;
    private double groupLng;
    private List<CyclePersonInfoBean> groupMemberVOList;

    public String getGroupName() {
        return groupName;
    }

    public int getPassword() {
        return password;
    }

    public int getMemberNumber() {
        return memberNumber;
    }

    public int getIsFull() {
        return isFull;
    }

    public String getAddress() {
        return address;
    }

    public double getGroupLat() {
        return groupLat;
    }

    public double getGroupLng() {
        return groupLng;
    }

    public List<CyclePersonInfoBean> getGroupMemberVOList() {
        return groupMemberVOList;
    }
}
