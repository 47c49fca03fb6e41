package com.elberex.tianshu.library.bean.res;

/**
 * Answer of /open-api/road/review/detail: one submitted road with its points and the submitting
 * user, in the shape of a released road's detail (RoadDetailBean), with auditStatus, auditRemark
 * and lineStatus in its Road.
 */
public class SubmitRoadInfoBean extends RoadDetailBean {
}
