package com.elberex.tianshu.library.bean.DbBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @ClassName: MT_warn
 * @Description: 告警对象数据类
 */

@Table(name = "mt_point_warn")
public class MT_warn implements Serializable {
    /**
     * id
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public int _id;
    /**
     * 赛程id
     */
    @Column(name = "matchId")
    public int matchId;
    /**
     * 赛程code
     */
    @Column(name = "scheduleId")
    public int scheduleId;
    /**
     * 组id
     */
    @Column(name = "groupId")
    public int groupId;
    /**
     * 告警类型
     */
    @Column(name = "type")
    public int type;
    /**
     * 经度
     */
    @Column(name = "longitude")
    public String longitude;
    /**
     * 纬度
     */
    @Column(name = "latitude")
    public String latitude;
    /**
     * 时间
     */
    @Column(name = "receiveTime")
    public String occurTime;
    /**
     * 告警备注
     */
    @Column(name = "remark")
    public String remark;
    /**
     * 告警道路
     */
    @Column(name = "road_type")
    public String roadType;

    public MT_warn() {
    }

    /**
     * Copies each argument unchanged; a null string argument stays null.
     */
    public MT_warn(int matchId, int scheduleId, int groupId, int type, String longitude, String latitude, String occurTime, String remark, String roadType) {
        this.matchId = matchId;
        this.scheduleId = scheduleId;
        this.groupId = groupId;
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.occurTime = occurTime;
        this.remark = remark;
        this.roadType = roadType;
    }

}
