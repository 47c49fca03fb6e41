/*
 * Holds one car model entry: series, brand, image, year, displacement, id and name, all as text.
 * It can cross Android component boundaries as a Parcelable. The setters and getters only store
 * and return fields, while the Parcel path writes and reads just four of them, in a fixed order.
 */
package com.altetro.moyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildCarBean implements Parcelable {
    private String SeriesId;
    private String SeriesName;
    private String BrandId;
    private String BrandName;
    private String ImageUrl;
    private String Year;
    private String Displacement;
    private String Id;
    private String Name;

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the same static CREATOR instance the platform uses, for code that wants it through a
     * getter.
     */
    public static Creator<ChildCarBean> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<ChildCarBean> CREATOR = new Creator<ChildCarBean>() {
        @Override
        public ChildCarBean createFromParcel(Parcel in) {
            // Starts from a blank object, so SeriesId, SeriesName, BrandId, BrandName and ImageUrl
            // come back null after a round trip through a Parcel.
            ChildCarBean childCarBean = new ChildCarBean();
            // Reads must follow the write order in writeToParcel: Id, Name, Displacement, Year. A
            // Parcel carries no field names, so swapping two lines silently swaps the values.
            childCarBean.Id = in.readString();
            childCarBean.Name = in.readString();
            childCarBean.Displacement =in.readString();
            childCarBean.Year = in.readString();
            return childCarBean;
        }

        @Override
        public ChildCarBean[] newArray(int size) {
            return new ChildCarBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in createFromParcel.
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(Displacement);
        dest.writeString(Year);
    }
}
