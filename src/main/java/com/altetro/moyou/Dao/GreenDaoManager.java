package com.altetro.moyou.Dao;

import android.content.Context;

import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.gen.DaoMaster;
import com.altetro.moyou.gen.DaoSession;

/**
 * Holds the one greenDAO session of the app (database DB_NAME, tables CYCLE_ENTITY and
 * LOC_ENTITY). Opened on first use with the application context; upgrades go through
 * MySQLiteOpenHelper, which keeps the stored rows.
 */
public class GreenDaoManager {

    public static final String DB_NAME = "moyou.db";

    private static volatile GreenDaoManager instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager(GlobalKt.getAppCtx().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DaoMaster getMaster() {
        return daoMaster;
    }

    public DaoSession getSession() {
        return daoSession;
    }

    /** A new session (new identity scope) on the same database. */
    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }
}
