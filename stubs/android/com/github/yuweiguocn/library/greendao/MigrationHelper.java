// Stand-in for GreenDaoUpgradeHelper 2.x (com.github.yuweiguocn:GreenDaoUpgradeHelper, JitPack only),
// not served on Maven Central. Migrates greenDAO tables across a schema change the way that library
// does: each listed DAO's table is copied into a temporary table, all tables are dropped and created
// again (through the listener, or the DAOs' own dropTable/createTable), then the columns the new
// table still has are copied back (a new primitive, NOT NULL column gets 0) and the temporary table
// is dropped.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String SQLITE_MASTER = "sqlite_master";
    private static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(database, daoClasses);
        if (listener != null) {
            listener.onDropAllTables(database, true);
            listener.onCreateAllTables(database, false);
        } else {
            reflectMethod(database, "dropTable", true, daoClasses);
            reflectMethod(database, "createTable", false, daoClasses);
        }
        restoreData(database, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(database, null, daoClasses);
    }

    @SafeVarargs
    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            if (!isTableExists(db, false, tableName)) {
                // This stub always logs, whereas the library logs only when its
                // MigrationHelper.DEBUG switch is on.
                Log.d(TAG, "new table: " + tableName);
                continue;
            }
            String tempTableName = tableName + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS `" + tempTableName + "`;");
            db.execSQL("CREATE TEMPORARY TABLE `" + tempTableName + "` AS SELECT * FROM `" + tableName + "`;");
        }
    }

    @SafeVarargs
    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + "_TEMP";
            if (!isTableExists(db, true, tempTableName)) {
                continue;
            }
            List<String> columns = getColumns(db, tempTableName);
            List<String> into = new ArrayList<>(columns.size());
            List<String> select = new ArrayList<>(columns.size());
            boolean anyKept = false;
            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                if (columns.contains(columnName)) {
                    into.add("`" + columnName + "`");
                    select.add("`" + columnName + "`");
                    anyKept = true;
                } else if (daoConfig.properties[j].type.isPrimitive()) {
                    // a new NOT NULL column (a primitive property): old rows get 0
                    into.add("`" + columnName + "`");
                    select.add("0");
                }
            }
            if (anyKept) {
                db.execSQL("REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", select) + " FROM `" + tempTableName + "`;");
            }
            db.execSQL("DROP TABLE `" + tempTableName + "`");
        }
    }

    private static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        String sql = "SELECT COUNT(*) FROM `" + (isTemp ? SQLITE_TEMP_MASTER : SQLITE_MASTER)
                + "` WHERE type = ? AND name = ?";
        int count = 0;
        try (Cursor cursor = db.rawQuery(sql, new String[]{"table", tableName})) {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        return count > 0;
    }

    private static List<String> getColumns(Database db, String tableName) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM `" + tableName + "` LIMIT 0", null)) {
            if (cursor != null && cursor.getColumnCount() > 0) {
                return Arrays.asList(cursor.getColumnNames());
            }
        }
        return new ArrayList<>();
    }

    @SafeVarargs
    private static void reflectMethod(Database db, String methodName, boolean isExists,
                                      Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
            try {
                Method method = cls.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, isExists);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(methodName + " failed for " + cls.getName(), e);
            }
        }
    }
}
