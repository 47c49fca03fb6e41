/*
 * Holds one device location report as text and int fields: three coordinate pairs side by side,
 * timestamps, altitude, speed, address and status values, plus an inner Ext object with extra
 * readings. Every member is a plain field with a getter and a setter, and no value is parsed,
 * converted or checked, so numeric text stays exactly as given and callers must parse it
 * themselves. Both the outer class and Ext implement Serializable, so a filled instance can be
 * passed whole wherever Serializable is required.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class StoreCarLocationBean implements Serializable {
    /**
     * lastTimestamp and lastTimeStamp are two separate fields that differ only in case; each has
     * its own getter and setter, and setting one leaves the other unchanged.
     */
    private String lastTimestamp;
    private Ext ext;
    private String lastTimeStamp;
    /**
     * Coordinates are kept as three independent pairs, baiduLat/baiduLng, lat/lng and
     * gG_Lat/gG_Lng; nothing here converts between them or keeps them in step, so each pair must
     * be set on its own.
     */
    private String baiduLat;
    private String baiduLng;
    private String battary;
    /**
     * The int fields start at 0 until set, so a bean that was never filled reads 0 here instead of
     * the null the String fields give.
     */
    private int sbcStatus;
    private int locateMode;
    private String imei;
    private String lat;
    private String lng;
    private String gG_Lat;
    private String gG_Lng;
    private String ori;
    /**
     * gpsTimeStamp and gpsTimestamp are likewise distinct fields with separate accessors, and a
     * value written through one is not visible through the other.
     */
    private String gpsTimeStamp;
    private String alt;
    /**
     * This acc belongs to the outer report; Ext declares its own acc of the same name and type,
     * and the two values are fully independent.
     */
    private int acc;
    private String spd;
    private String address;
    private String gpsTimestamp;

    public String getGpsTimestamp() {
        return gpsTimestamp;
    }

    public void setGpsTimestamp(String gpsTimestamp) {
        this.gpsTimestamp = gpsTimestamp;
    }

    public String getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(String lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public String getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(String lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public String getBattary() {
        return battary;
    }

    public void setBattary(String battary) {
        this.battary = battary;
    }

    public int getSbcStatus() {
        return sbcStatus;
    }

    public void setSbcStatus(int sbcStatus) {
        this.sbcStatus = sbcStatus;
    }

    public int getLocateMode() {
        return locateMode;
    }

    public void setLocateMode(int locateMode) {
        this.locateMode = locateMode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * These accessors keep the field's lowercase g right after get, as in getgG_Lat, so any code
     * that looks up properties by accessor name has to use this exact spelling.
     */
    public String getgG_Lat() {
        return gG_Lat;
    }

    public void setgG_Lat(String gG_Lat) {
        this.gG_Lat = gG_Lat;
    }

    public String getgG_Lng() {
        return gG_Lng;
    }

    public void setgG_Lng(String gG_Lng) {
        this.gG_Lng = gG_Lng;
    }

    public String getOri() {
        return ori;
    }

    public void setOri(String ori) {
        this.ori = ori;
    }

    public String getGpsTimeStamp() {
        return gpsTimeStamp;
    }

    public void setGpsTimeStamp(String gpsTimeStamp) {
        this.gpsTimeStamp = gpsTimeStamp;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public String getSpd() {
        return spd;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Ext is an inner, non-static class, so each instance holds a reference to an enclosing
     * StoreCarLocationBean. It must be created as outer.new Ext(), and serializing an Ext also
     * serializes that outer bean.
     */
    public class Ext implements Serializable {
        private int acc;
        private String vol;
        private float mile;
        private int locmode;
        private int collacc;
        private int gnss;
        private String iccid;
        private String extend_alarm;
        //gsm 强度
        private String gsm;

        public int getAcc() {
            return acc;
        }

        public void setAcc(int acc) {
            this.acc = acc;
        }

        public String getVol() {
            return vol;
        }

        public void setVol(String vol) {
            this.vol = vol;
        }

        public float getMile() {
            return mile;
        }

        public void setMile(float mile) {
            this.mile = mile;
        }

        public int getLocmode() {
            return locmode;
        }

        public void setLocmode(int locmode) {
            this.locmode = locmode;
        }

        public int getCollacc() {
            return collacc;
        }

        public void setCollacc(int collacc) {
            this.collacc = collacc;
        }

        public int getGnss() {
            return gnss;
        }

        public void setGnss(int gnss) {
            this.gnss = gnss;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getExtend_alarm() {
            return extend_alarm;
        }

        public void setExtend_alarm(String extend_alarm) {
            this.extend_alarm = extend_alarm;
        }

        public String getGsm() {
            return gsm;
        }

        public void setGsm(String gsm) {
            this.gsm = gsm;
        }
    }
}
