/*
 * Holds three strings, area, num and act, and lets Android's Parcel pass them between components.
 * writeToParcel writes them in a fixed order, and CREATOR rebuilds the object through the
 * protected constructor, which reads them back in that same order. describeContents returns 0
 * because no file descriptors are written.
 */
package com.altetro.moyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceBean implements Parcelable {
    private String area;
    private String num;
    private String act;

    public PlaceBean() {

    }

    protected PlaceBean(Parcel in) {
        area = in.readString();
        num = in.readString();
        act = in.readString();
    }

    public static final Creator<PlaceBean> CREATOR = new Creator<PlaceBean>() {
        @Override
        public PlaceBean createFromParcel(Parcel in) {
            return new PlaceBean(in);
        }

        @Override
        public PlaceBean[] newArray(int size) {
            return new PlaceBean[size];
        }
    };

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(num);
        dest.writeString(act);
    }
}
