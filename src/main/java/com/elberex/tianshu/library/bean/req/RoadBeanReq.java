/*
 * Generic base for road requests: P lets each subclass carry its own point type while sharing the
 * road-level fields and the point list. The outer class holds identity, totals, a start position,
 * counts, ratings and text; Points holds per-point data. Both only have plain getters and setters
 * with no checks, so any value, including a null list, passes through unchanged.
 */
package com.elberex.tianshu.library.bean.req;

import java.util.List;

/**
 * What the riding module's road requests have in common: a local road with its points (coordinates
 * WGS-84, distances km), extended by UploadRoadBeanReq (cloud copy) and SubmitRoadBeanReq (review).
 */
public abstract class RoadBeanReq<P extends RoadBeanReq.Points> {
    /**
     * A boxed Long, so it can stay null, unlike the primitive fields, which default to 0.
     */
    private Long id;
    private String name;
    private String nickName;
    private String createTime;
    private double distance;
    private double navDistance;
    /**
     * A single position for the whole road, kept apart from the positions in its points.
     */
    private double latitude;
    private double longitude;
    /**
     * A plain count; nothing here ties it to how many points in the list are check-ins.
     */
    private int checkinPointNum;
    private int risk;
    private int difficulty;
    private String dirName;
    private String content;
    /**
     * Typed by P, so a subclass's own Points subtype fills this list without casts.
     */
    private List<P> points;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getNavDistance() {
        return navDistance;
    }

    public void setNavDistance(double navDistance) {
        this.navDistance = navDistance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCheckinPointNum() {
        return checkinPointNum;
    }

    public void setCheckinPointNum(int checkinPointNum) {
        this.checkinPointNum = checkinPointNum;
    }

    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it alter this request.
     */
    public List<P> getPoints() {
        return points;
    }

    /**
     * Stores the given list as-is; later changes to the caller's list show here too.
     */
    public void setPoints(List<P> points) {
        this.points = points;
    }

    /**
     * Per-point fields shared by every road request; the bound on P means a subclass's point type
     * must be this class or extend it.
     */
    public static class Points {
        private double altitude;
        /**
         * Kept as a String, unlike the numeric coordinates around it.
         */
        private String azimuth;
        private String createTime;
        private int danger;
        private double latitude;
        private double longitude;
        /**
         * mile and rallyMile are stored independently; nothing here derives one from the other.
         */
        private double mile;
        private double rallyMile;
        private String name;
        /**
         * An int that defaults to 0 when not set.
         */
        private int number;
        private String showName;
        private int type;
        /**
         * A double that defaults to 0.0 when not set; nothing here checks its range.
         */
        private double limitSpeed;

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public String getAzimuth() {
            return azimuth;
        }

        public void setAzimuth(String azimuth) {
            this.azimuth = azimuth;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDanger() {
            return danger;
        }

        public void setDanger(int danger) {
            this.danger = danger;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getMile() {
            return mile;
        }

        public void setMile(double mile) {
            this.mile = mile;
        }

        public double getRallyMile() {
            return rallyMile;
        }

        public void setRallyMile(double rallyMile) {
            this.rallyMile = rallyMile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getLimitSpeed() {
            return limitSpeed;
        }

        public void setLimitSpeed(double limitSpeed) {
            this.limitSpeed = limitSpeed;
        }
    }
}
