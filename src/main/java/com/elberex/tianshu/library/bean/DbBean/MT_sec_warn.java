package com.elberex.tianshu.library.bean.DbBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @ClassName: MT_sec_warn
 * @Description: 路段预警info
 */

@Table(name = "mt_sec_warn")
public class MT_sec_warn implements Parcelable {

    /**
     * id
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public int _id;
    /**
     * 赛程id
     */
    @Column(name = "scheduleId")
    private Integer scheduleId;
    /**
     * 基准站id
     */
    @Column(name = "limitStartPointId")
    private Long limitStartPointId;
    /**
     * 超速值
     */
    @Column(name = "burstSpeed")
    private double burstSpeed;
    /**
     * 提示时间
     */
    @Column(name = "occurTime")
    private String occurTime;
    /**
     * 提示经度
     */
    @Column(name = "longitude")
    public double longitude;
    /**
     * 提示纬度
     */
    @Column(name = "latitude")
    public double latitude;
    /**
     * 限制速度
     */
    @Column(name = "limitSpeed")
    private Double limitSpeed;
    /**
     * 路段类型
     */
    @Column(name = "roadType")
    private Integer roadType;
    /**
     * 类型
     */
    @Column(name = "type")
    private Integer type;

    /**
     * 是否上传失败
     */
    @Column(name = "report_fail")
    public int reportFail;


    /**
     * Builds a warning ready to be saved, with _id left at its default of 0. Wrapper arguments are
     * stored as given, so a null stays null.
     */
    public MT_sec_warn(Integer scheduleId,
                       Long limitStartPointId,
                       double burstSpeed,
                       String occurTime,
                       double longitude,
                       double latitude,
                       Double limitSpeed,
                       Integer roadType,
                       Integer type,
                       int reportFail) {
        this.scheduleId = scheduleId;
        this.limitStartPointId = limitStartPointId;
        this.burstSpeed = burstSpeed;
        this.occurTime = occurTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.limitSpeed = limitSpeed;
        this.roadType = roadType;
        this.type = type;
        this.reportFail = reportFail;
    }

    /**
     * Leaves every field at its default, for code that fills the record afterwards, such as a
     * loader reading a table row.
     */
    public MT_sec_warn() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; reading one out of order shifts
     * every later read and corrupts the rest of the object. The primitive fields use typed reads
     * that must match the typed writes one to one.
     */
    protected MT_sec_warn(Parcel in) {
        _id= in.readInt();
        scheduleId = (Integer) in.readValue(Integer.class.getClassLoader());
        limitStartPointId = (Long) in.readValue(Long.class.getClassLoader());
        burstSpeed = in.readDouble();
        occurTime = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        // The wrapper fields are carried as values, so a null in them survives the copy.
        limitSpeed = (Double) in.readValue(Double.class.getClassLoader());
        roadType = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        reportFail = in.readInt();
    }
    /**
     * Two warnings are equal when their _id values match, whatever their other fields hold. For
     * example, two unsaved warnings that both have _id 0 compare equal even when their speeds or
     * times differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof MT_sec_warn) {
            MT_sec_warn other = (MT_sec_warn) obj;
            return other._id == this._id;
        }
        return false;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * scheduleId, limitStartPointId, limitSpeed, roadType and type are wrapper types written as
     * values here, so each may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that the Parcel constructor reads back, so a new field must
        // go in at the same position in both places.
        dest.writeInt(_id);
        dest.writeValue(scheduleId);
        dest.writeValue(limitStartPointId);
        dest.writeDouble(burstSpeed);
        dest.writeString(occurTime);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeValue(limitSpeed);
        dest.writeValue(roadType);
        dest.writeValue(type);
        dest.writeInt(reportFail);
    }

    /**
     * Factory that Android requires for Parcelable types. createFromParcel hands off to the Parcel
     * constructor, and newArray returns a typed array whose slots start as null.
     */
    public static final Creator<MT_sec_warn> CREATOR = new Creator<MT_sec_warn>() {
        @Override
        public MT_sec_warn createFromParcel(Parcel in) {
            return new MT_sec_warn(in);
        }

        @Override
        public MT_sec_warn[] newArray(int size) {
            return new MT_sec_warn[size];
        }
    };
}
