/*
 * Holds a longitude and latitude pair with a list of PlaceBean children, and can be passed either
 * by Java serialization or as an Android Parcel. The Parcel constructor and writeToParcel must
 * stay in step: both handle lng, then lat, then the typed list. CREATOR is what Android calls to
 * rebuild an instance from a Parcel, and it passes the Parcel to the protected constructor.
 */
package com.altetro.moyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BeanTietiao implements Serializable, Parcelable {
    private double lng;
    private double lat;
    private List<PlaceBean> childPlaceList;

    public BeanTietiao() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * swap lng and lat or misread the list bytes.
     */
    protected BeanTietiao(Parcel in) {
        lng = in.readDouble();
        lat = in.readDouble();
        childPlaceList = in.createTypedArrayList(PlaceBean.CREATOR);
    }

    public static final Creator<BeanTietiao> CREATOR = new Creator<BeanTietiao>() {
        @Override
        public BeanTietiao createFromParcel(Parcel in) {
            return new BeanTietiao(in);
        }

        @Override
        public BeanTietiao[] newArray(int size) {
            return new BeanTietiao[size];
        }
    };

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public List<PlaceBean> getChildPlaceList() {
        return childPlaceList;
    }

    public void setChildPlaceList(List<PlaceBean> childPlaceList) {
        this.childPlaceList = childPlaceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        // Each element is flattened with PlaceBean's own writeToParcel; a null list is written as
        // a null marker and is read back as null.
        dest.writeTypedList(childPlaceList);
    }
}
