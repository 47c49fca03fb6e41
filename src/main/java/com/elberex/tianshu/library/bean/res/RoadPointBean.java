package com.elberex.tianshu.library.bean.res;

import com.elberex.tianshu.library.bean.DbBean.MT_point;

import java.util.List;

/**
 * Answer of /open-api/road/release/points: all points of a released road, in order, as MT_point
 * (WGS-84 coordinates; pointAttr holds a marker's speed limit, danger and check-in settings).
 */
public class RoadPointBean extends ResBean<List<MT_point>> {

}
