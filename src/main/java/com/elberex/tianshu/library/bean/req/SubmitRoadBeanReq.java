/*
 * Adds the review fields of a submission to RoadBeanReq and types its points as the base
 * RoadBeanReq.Points, so no per-point remark travels with it; callers fill it through the setters
 * before it is sent.
 */
package com.elberex.tianshu.library.bean.req;

/**
 * Body of /open-api/road/review/local/commit: a local road submitted for review and release, with
 * its cover (pic, a JSON array of URLs), summary, planned duration (durationUnit 1 = hours,
 * otherwise days) and points (WGS-84).
 */
public class SubmitRoadBeanReq extends RoadBeanReq<RoadBeanReq.Points> {
    /**
     * Boxed, so it can stay null when unset, while durationUnit is a primitive that reads 0 and so
     * counts as days.
     */
    private Double duration;
    private int durationUnit;
    private String summary;
    private String pic;

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public int getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(int durationUnit) {
        this.durationUnit = durationUnit;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
