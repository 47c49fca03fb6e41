/*
 * Groups one period's driving data: the requested date string, a list of DriveDayBean days and one
 * DrivingMonthBean2 summary, each set and read on its own with no check that the days match the
 * date.
 */
package com.altetro.moyou.bean.drivedata;

import com.altetro.moyou.bean.DrivingMonthBean2;

import java.util.List;

/**
 * 当月驾驶行为数据
 */
public class DriveDataOfDate {
    private String date;                //需要数据的月份
    private List<DriveDayBean> dayList;     //日数据
    private DrivingMonthBean2 monthData;   //月数据

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DriveDayBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DriveDayBean> dayList) {
        this.dayList = dayList;
    }

    public DrivingMonthBean2 getMonthData() {
        return monthData;
    }

    public void setMonthData(DrivingMonthBean2 monthData) {
        this.monthData = monthData;
    }

    /**
     * Prints the list through DriveDayBean.toString, so each day shows only mile and checkDate; a
     * null date, list or summary prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "date='" + date + '\'' +
                ", dayList=" + dayList +
                ", monthData=" + monthData +
                '}';
    }
}
