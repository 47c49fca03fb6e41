/*
 * Opens the app's greenDAO database and, when the schema version changes, carries the existing
 * rows of the two listed entity tables into the new schema instead of discarding them.
 * MigrationHelper calls back into the anonymous listener to drop and recreate every table that
 * DaoMaster defines.
 */
package com.altetro.moyou.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.altetro.moyou.gen.CycleEntityDao;
import com.altetro.moyou.gen.DaoMaster;
import com.altetro.moyou.gen.LocEntityDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the CycleEntityDao and LocEntityDao tables are migrated, and oldVersion and
        // newVersion are not consulted, so every upgrade runs this same migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CycleEntityDao.class,LocEntityDao.class);
    }
}
