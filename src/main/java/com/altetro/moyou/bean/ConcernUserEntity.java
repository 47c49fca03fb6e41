/*
 * Plain holder for a follow-user response: the isEachother int, the succFlag string and the
 * relUserId string, each read and written through a getter and setter without checks.
 */
package com.altetro.moyou.bean;

/**
 * 关注用户回参
 **/
public class ConcernUserEntity {
    /**
     * Defaults to 0 when it is never set.
     */
    private int isEachother;
    /**
     * 关注成功标识
     **/
    private String succFlag;

    private String relUserId;

    public int getIsEachother() {
        return isEachother;
    }

    public void setIsEachother(int isEachother) {
        this.isEachother = isEachother;
    }

    public String getSuccFlag() {
        return succFlag;
    }

    public void setSuccFlag(String succFlag) {
        this.succFlag = succFlag;
    }

    public String getRelUserId() {
        return relUserId;
    }

    public void setRelUserId(String relUserId) {
        this.relUserId = relUserId;
    }
}
