package com.elberex.tianshu.library.bean.res;

import com.elberex.tianshu.library.bean.DbBean.MT_riding;

/**
 * Answer of /open-api/drive/start: data is the new ride (its server id and start time), stored
 * locally as an MT_riding.
 */
public class RidingBean extends ResBean<MT_riding> {

}
