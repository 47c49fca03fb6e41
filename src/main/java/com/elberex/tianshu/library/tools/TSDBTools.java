/*
 * Static data-access layer over an xUtils SQLite database holding rides, their track points,
 * warnings, speed-section records, and locally drawn roads with their points. init must run first.
 * It opens the database in the app's external files directory, enables write-ahead logging, routes
 * schema upgrades to dbUpdate, and stores the handle in the shared static mDbManager that every
 * other method uses. The methods catch the library's DbException, print it, and report failure as
 * false, null or zero instead of throwing. Queries that list roads for the user filter on the
 * current account id taken from TianshuManager.
 */
package com.elberex.tianshu.library.tools;

import android.content.Context;
import android.util.Log;

import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.bean.DbBean.MT_point;
import com.elberex.tianshu.library.bean.DbBean.MT_riding;
import com.elberex.tianshu.library.bean.DbBean.MT_road;
import com.elberex.tianshu.library.bean.DbBean.MT_sec_warn;
import com.elberex.tianshu.library.bean.DbBean.MT_speed_secIndex;
import com.elberex.tianshu.library.bean.DbBean.MT_warn;
import com.elberex.tianshu.library.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TSDBTools {

    private static final String TAG = "TSDBTools";
    /**
     * Raising this value makes existing databases go through dbUpdate. dbUpdate does nothing
     * unless the new version equals this constant.
     */
    private static final int DB_VERSION = 7;
    /**
     * Shared handle set by init. Every other method dereferences it, so calling one before init
     * throws a NullPointerException, which none of them catch.
     */
    public static DbManager mDbManager; // db实例
    private static final String DB_NAME = "TianshuSDK.db";

    public static void init(Context context) throws Exception {
        // getExternalFilesDir can return null when external storage is unavailable. toString then
        // throws, and init fails with that exception.
        String externalFilesDir = context.getExternalFilesDir(null).toString();
        //配置数据库
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbDir(new File(externalFilesDir + "/"))
                .setDbVersion(DB_VERSION)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    // Write-ahead logging is turned on each time the database opens, which lets
                    // reads run alongside a write.
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbUpgradeListener(
                        (db, oldVersion, newVersion) -> dbUpdate(db, oldVersion, newVersion)
                )
                .setAllowTransaction(true);

        // saveLocalRoad calls init again, and each call replaces this handle.
        mDbManager = x.getDb(daoConfig);
    }


    /**
     * Adds columns step by step from oldVersion up to newVersion inclusive. Upgrading from 3 to 7
     * runs steps 3 to 7: steps 3 and 7 have no case, 4 adds road_id and is_back to local roads, 5
     * adds adress to local points, and 6 adds section_distance to points. Any step that throws
     * logs and returns, so the later steps do not run.
     */
    private static void dbUpdate(DbManager db, int oldVersion, int newVersion) {
        // Upgrades that do not end at the current version are ignored entirely.
        if(newVersion != DB_VERSION){
            return;
        }
        // The loop starts at oldVersion itself, so the step numbered after the installed version
        // runs as well.
        for (int i = oldVersion; i <= newVersion; i++) {
            switch (i) {
                case 1:
                    try {
                        db.addColumn(MT_riding.class, "type");
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        return;
                    }
                    break;
                case 2:
                    try {
                        db.addColumn(MT_riding.class, "report_point");
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        return;
                    }
                    break;
                case 4:
                    try {
                        db.addColumn(MT_local_road.class, "road_id");
                        db.addColumn(MT_local_road.class, "is_back");
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        return;
                    }
                    break;
                case 5:
                    try {
                        db.addColumn(MT_local_point.class, "adress");
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        return;
                    }
                    break;
                case 6:
                    try {
                        db.addColumn(MT_point.class, "section_distance");
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * 保存点
     */
    public static boolean savePoint(MT_point point) {
        try {
            // saveBindingId inserts the row and writes the generated key back onto the object.
            mDbManager.saveBindingId(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean savePoint(List<MT_point> point) {
        try {
            mDbManager.saveBindingId(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存提示
     */
    public static boolean saveWarn(MT_warn point) {
        try {
            mDbManager.saveBindingId(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Deletes every warning row, with no filter.
     */
    public static boolean cleanWarn() {
        try {
            mDbManager.delete(MT_warn.class);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * 保存提示
     */
    public static boolean saveSecWarn(MT_sec_warn point) {
        try {
            mDbManager.saveBindingId(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 更新提示
     */
    public static boolean updateSecWarn(List<MT_sec_warn> point) {
        try {
            mDbManager.update(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Deletes every section warning row, whatever its schedule or report state.
     */
    public static boolean cleanSecWarn() {
        try {
            mDbManager.delete(MT_sec_warn.class);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static List<MT_sec_warn> getSecWarnFail(int scId) {
        try {
            // Section warnings of one schedule whose report_fail is 1. Returns null on a database
            // error.
            return (List<MT_sec_warn>) mDbManager.selector(MT_sec_warn.class).where("scheduleId", "=", scId).and("report_fail", "=", 1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存/更新点
     */
    public static boolean saveOrUpdatePoint(MT_point point) {
        try {
            mDbManager.saveOrUpdate(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 更新点
     */
    public static boolean updatePoint(MT_point point) {
        try {
            mDbManager.update(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存线路
     */
    public static MT_road saveRoad(MT_road tbRoad, Context context) {
        // Returns the same object, now carrying its generated key, or null if the insert failed.
        try {
            mDbManager.saveBindingId(tbRoad);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return tbRoad;
    }

    /**
     * Matches on the server id column, not the local _id. If a row with the same id exists, its
     * _id is copied into tbRoad so that update overwrites that row. Otherwise a new row is
     * inserted. Returns null on a database error.
     */
    public static MT_road saveOrUpdateRoad(MT_road tbRoad) {
        try {
            MT_road road = mDbManager.selector(MT_road.class).where("id", "=", tbRoad.id).findFirst();
            if (road != null) {
                tbRoad._id = road._id;
                mDbManager.update(tbRoad);
            } else {
                mDbManager.save(tbRoad);
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return tbRoad;
    }

    /**
     * 保存线路
     */
    public static MT_local_road saveLocalRoad(MT_local_road tbRoad, Context context) {
        try {
            // Runs init before every save and replaces mDbManager. If init fails it is only logged
            // and the save goes on with the previous handle, which throws a NullPointerException
            // if init never succeeded.
            init(context);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
        try {
            mDbManager.saveBindingId(tbRoad);
        } catch (DbException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return null;
        }
        return tbRoad;
    }

    public static MT_local_road saveOrUpdateLocalRoad(MT_local_road tbRoad) {
        try {
            mDbManager.saveOrUpdate(tbRoad);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return tbRoad;
    }

    /**
     * 保存点
     */
    public static boolean saveLocalRoadPoint(MT_local_point point) {
        try {
            mDbManager.saveBindingId(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存点
     */
    public static boolean saveLocalRoadPoints(List<MT_local_point> point) {
        try {
            // Uses plain save, whereas the single-point saveLocalRoadPoint uses saveBindingId.
            mDbManager.save(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存点
     */
    public static boolean saveOrUpdateLocalRoadPoint(MT_local_point point) {
        try {
            mDbManager.saveOrUpdate(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 更新点
     */
    public static boolean updateLocalRoadPoint(List<MT_local_point> point) {
        try {
            mDbManager.update(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取单个线路
     */
    public static MT_local_road getLocalRoad(Long _id) {
        try {
            // Looks up by the local _id key; null when no row matches or the query fails.
            return mDbManager.selector(MT_local_road.class).where("_id", "=", _id).findFirst();
        } catch (DbException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取返回路线的单个线路
     */
    public static MT_local_road getLocalRoadBack(Long roadId) {
        try {
            // The return route stored for a road is a local road row whose road_id holds the given
            // id and whose is_back flag is 1.
            return mDbManager.selector(MT_local_road.class).where("road_id", "=", roadId).and("is_back", "=", 1).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取线路
     */
    public static List<MT_local_road> getLocalRoad() {
        try {
            // tsUserInfo must be set before this call. Only DbException is caught, so a missing
            // user throws. The query returns this account's named outbound roads; the null
            // comparison excludes unnamed rows, and the true flag sorts create_time newest first.
            String _my = TianshuManager.tsUserInfo.getAccountId();
            return mDbManager.selector(MT_local_road.class).where("creator", "=", _my).and("is_back", "=", 0).and("name", "!=", null).orderBy("create_time", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取线路
     */
    public static MT_local_road getLocalRoadExist(String name) {
        try {
            String _my = TianshuManager.tsUserInfo.getAccountId();
            // Checks whether this account already has an outbound road with exactly this name.
            // Returns the newest such row, or null.
            return mDbManager.selector(MT_local_road.class).where("creator", "=", _my).and("name", "=", name).and("is_back", "=", 0).orderBy("create_time", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取线路
     */
    public static List<MT_local_road> getLocalRoadByName(String name) {
        try {
            String _my = TianshuManager.tsUserInfo.getAccountId();
            // Unlike the other name lookups, this one also returns return routes whose is_back is
            // 1.
            return mDbManager.selector(MT_local_road.class).where("name", "=", name).and("creator", "=", _my).orderBy("create_time", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 模糊查询线路
     */
    public static List<MT_local_road> queryLocalRoadByName(String name) {
        try {
            String _my = TianshuManager.tsUserInfo.getAccountId();
            // The name is wrapped in % for a contains match, so "lake" matches "West lake loop". A
            // % or _ inside name also acts as a wildcard.
            return mDbManager.selector(MT_local_road.class).where("name", "like", "%" + name + "%").and("creator", "=", _my).and("is_back", "=", 0).orderBy("create_time", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取提示
     */
    public static List<MT_warn> getWarn(int matchId, int scId) {
        try {
            // Warnings for one match and schedule pair; null on a database error.
            return (List<MT_warn>) mDbManager.selector(MT_warn.class).where("matchId", "=", matchId).and("scheduleId", "=", scId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存/更新区间测速
     */
    public static boolean saveOrUpdateSpeedSec(MT_speed_secIndex point) {
        try {
            mDbManager.saveOrUpdate(point);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据线路获取
     */
    public static MT_speed_secIndex getInSpeedSecByRoadId(int roadId, int matchId, int scId) {
        try {
            // The open section for a road in this match and schedule. A null out_time means it was
            // entered with no exit recorded yet. If several rows are open, the first one found is
            // returned.
            return mDbManager.selector(MT_speed_secIndex.class).where("road_id", "=", roadId).and("out_time", "=", null).and("match_id", "=", matchId).and("sc_id", "=", scId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新上传状态
     */
    public static void updatePointsByIds(String ids) {
        // Sets report_fail to 2 on every point whose _id appears in the comma-separated list, so
        // "3,7,9" updates points 3, 7 and 9. Those rows then drop out of getFailReportPoint and
        // its count, which select report_fail 1.
        try {
            KeyValue keyValue = new KeyValue("report_fail", 2);
            String[] strings = null;
            if(ids != null){
                strings = ids.split(",");
            }
            // A null list returns here without touching the database, and so does a string of only
            // commas, which splits to an empty array.
            if(strings == null || strings.length == 0){
                return;
            }
            mDbManager.update(MT_point.class, WhereBuilder.b("_id", "in", strings), keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static MT_riding saveRiding(MT_riding mtRiding) {
        try {
            mDbManager.saveBindingId(mtRiding);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return mtRiding;
    }

    public static MT_riding updateRiding(MT_riding mtRiding) {
        try {
            // A failure here is logged without a stack trace and reported as null.
            mDbManager.update(mtRiding);
        } catch (DbException e) {
            LogUtils.e(e.toString());
            return null;
        }
        return mtRiding;
    }

    public static MT_riding getRidingById(Long _id) {
        try {
            // Matches the id column, not the local _id key that the local road lookups use.
            return mDbManager.selector(MT_riding.class).where("id", "=", _id).findFirst();
        } catch (DbException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取未上传的骑行
     */
    public static MT_riding getFailReportRiding() {
        MT_riding curLocalRiding = null;
        try {
            // The first ride with is_upload 0 and riding_type 3. It stays null both when none
            // matches and when the query fails, so the two cases look the same.
            curLocalRiding = mDbManager.selector(MT_riding.class).where("is_upload", "=", 0).and("riding_type", "=", 3).findFirst();
        } catch (DbException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
        return curLocalRiding;
    }

    public static MT_riding delRiding(MT_riding mtRiding) {
        try {
            mDbManager.delete(mtRiding);
        } catch (DbException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return null;
        }
        return mtRiding;
    }

    public static List<MT_point> getPointByRidingId(Long ridingId) {

        try {
            List<MT_point> mt_point;
            mt_point = mDbManager.selector(MT_point.class).where("riding_id", "=", ridingId).findAll();
            // A null findAll result is replaced by an empty list, so null from this method means
            // only a database error. The two sibling point queries below follow the same rule.
            if (mt_point == null) {
                mt_point = new ArrayList<>();
            }
            return mt_point;
        } catch (DbException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
            return null;
        }

    }

    public static List<MT_point> getPointByRoadId(Long roadId) {

        try {
            List<MT_point> mt_point;
            mt_point = mDbManager.selector(MT_point.class).where("road_review_id", "=", roadId).findAll();
            if (mt_point == null) {
                mt_point = new ArrayList<>();
            }
            return mt_point;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static List<MT_local_point> getPointByLocalRoadId(Long roadId) {

        try {
            List<MT_local_point> mt_local_point;
            mt_local_point = mDbManager.selector(MT_local_point.class).where("road_id", "=", roadId).findAll();
            if (mt_local_point == null) {
                mt_local_point = new ArrayList<>();
            }
            return mt_local_point;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MT_local_point getFirstPointByLocalRoadId(Long roadId) {

        try {
            // Takes the first row the query yields; no ordering is set.
            return mDbManager.selector(MT_local_point.class).where("road_id", "=", roadId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static List<MT_local_point> getMarkerPointByLocalRoadId(Long roadId) {

        try {
            List<MT_local_point> mt_local_point;
            // Only points whose type is 2 or higher are returned.
            mt_local_point = mDbManager.selector(MT_local_point.class).where("road_id", "=", roadId).and("type", ">=", 2).findAll();
            if (mt_local_point == null) {
                mt_local_point = new ArrayList<>();
            }
            return mt_local_point;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void delLocalPointList(List<MT_local_point> localPoints) {
        try {
            mDbManager.delete(localPoints);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the argument on success and null on a database error.
     */
    public static MT_local_point delLocalPoint(MT_local_point mt_local_point) {
        try {
            mDbManager.delete(mt_local_point);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return mt_local_point;

    }

    public static void delPointByRoadId(Long roadId) {
        try {
            // Removes the track points of one road review; no road row is touched.
            mDbManager.delete(MT_point.class, WhereBuilder.b("road_review_id", "=", roadId));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void delLocalLine(Long punctId, Long punctId2, String s, String s1, Long _id) {
        try {
            // The caller supplies both comparison operators. With ">=" and "<=", this deletes the
            // points of road _id whose _id lies from punctId to punctId2 inclusive, the same range
            // getLocalLine reads.
            mDbManager.delete(MT_local_point.class, WhereBuilder.b("_id", s, punctId)
                    .and("_id", s1, punctId2)
                    .and("road_id", "=", _id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<MT_local_point> getLocalLine(Long punctId, Long punctId2, Long _id) {
        try {
            // Reads the points of one road whose _id lies from punctId to punctId2 inclusive; null
            // on a database error.
            return (List<MT_local_point>) mDbManager.selector(MT_local_point.class)
                    .where("_id", ">=", punctId)
                    .and("_id", "<=", punctId2)
                    .and("road_id", "=", _id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void delLocalRoad(Long _id) {
        try {
            // Points are deleted before their road, in two separate calls. If the second call
            // fails, the road row remains with its points already gone.
            mDbManager.delete(MT_local_point.class, WhereBuilder.b("road_id", "=", _id));
            mDbManager.delete(MT_local_road.class, WhereBuilder.b("_id", "=", _id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delLocalRoadPoint(Long _id) {
        try {
            // Clears a road's points and keeps the road row itself.
            mDbManager.delete(MT_local_point.class, WhereBuilder.b("road_id", "=", _id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static MT_local_point getPointByLocalRoadPointId(Long _id) {
        try {
            return mDbManager.selector(MT_local_point.class).where("_id", "=", _id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<MT_point> getFailReportPoint(Long ridingId) {
        try {
            // Returns at most 3000 failed points per call. getFailReportPointCount gives the full
            // total, and updatePointsByIds moves sent points out of this set.
            return (List<MT_point>) mDbManager.selector(MT_point.class).where("riding_id", "=", ridingId).and("report_fail", "=", 1).limit(3000).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getFailReportPointCount(Long ridingId) {
        // Stays 0 when the query fails, so an error reads the same as having no failed points.
        long count = 0;
        try {
            count = mDbManager.selector(MT_point.class).where("riding_id", "=", ridingId).and("report_fail", "=", 1).count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
}
