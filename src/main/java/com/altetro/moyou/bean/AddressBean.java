/*
 * Carries one chosen place between screens and storage in Android's Parcel format. The protected
 * constructor must read exactly the values writeToParcel writes, in the same order and with the
 * same types. A new field must be added at the same position in both methods, or every field after
 * it is read wrongly.
 */
package com.altetro.moyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A picked place: posted by the address pickers, passed as the "addr" extra and kept in the
 * draft preferences, so it is Parcelable. An empty address means "no place".
 */
public class AddressBean implements Parcelable {

    private String address;//地点名称
    private String detail;//详细地址
    /**
     * May be null; the parcel format encodes its absence with a flag byte.
     */
    private LatLng latLng;
    private String uid;//"000" is the current-city entry
    private String proName;
    private String cityName;
    private String cityCode;
    private String countyName;
    private String countyCode;
    /**
     * Has a setter but no getter; it still travels through the parcel.
     */
    private boolean fromEdit;

    public AddressBean() {
    }

    public AddressBean(boolean fromEdit) {
        this.fromEdit = fromEdit;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The LatLng goes as a presence flag
     * and its two coordinates.
     */
    protected AddressBean(Parcel in) {
        address = in.readString();
        detail = in.readString();
        // The writer puts a 0 byte here when latLng is null, so a null location comes back as
        // null, not as a 0,0 point.
        if (in.readByte() != 0) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            latLng = new LatLng(latitude, longitude);
        }
        uid = in.readString();
        proName = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        countyName = in.readString();
        countyCode = in.readString();
        // Stored as a byte because it is written as 1 for true and 0 for false.
        fromEdit = in.readByte() != 0;
    }

    /**
     * Android rebuilds parcelled objects through a public static field that must be named CREATOR.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(detail);
        // For example, a null latLng writes a single 0 byte, and the reader then skips both
        // doubles.
        if (latLng != null) {
            dest.writeByte((byte) 1);
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(uid);
        dest.writeString(proName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(countyName);
        dest.writeString(countyCode);
        dest.writeByte((byte) (fromEdit ? 1 : 0));
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setFromEdit(boolean fromEdit) {
        this.fromEdit = fromEdit;
    }
}
