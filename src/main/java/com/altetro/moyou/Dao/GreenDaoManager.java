/*
 * Opens the database lazily, once per application context, and keeps one DaoMaster and one shared
 * DaoSession for all callers. getInstance uses double-checked locking on the volatile field and
 * rebuilds the instance whenever the current application context differs from the one it stored.
 */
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

    /** The application the database was opened for (one per process on a device). */
    private final Context context;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        // A null cursor factory uses SQLite's default; getWritableDb opens, creates or upgrades
        // the file right here, on the calling thread.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /** Reopened when the application is a new one (a host that starts the app again in-process). */
    public static GreenDaoManager getInstance() {
        Context app = GlobalKt.getAppCtx().getApplicationContext();
        if (instance == null || instance.context != app) {
            synchronized (GreenDaoManager.class) {
                if (instance == null || instance.context != app) {
                    // The previous instance is replaced without its helper being closed here.
                    instance = new GreenDaoManager(app);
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
