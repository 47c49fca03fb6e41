/*
 * Maps CycleEntity objects to rows of the CYCLE_ENTITY SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and the bindValues overloads write an entity's sixteen fields into
 * statement parameters. The readEntity overloads and readKey turn cursor rows back into entities
 * and ids. Column order is shared by Properties, the CREATE TABLE text, the bind indexes and the
 * cursor offsets, so all four must change together. After an insert, updateKeyAfterInsert copies
 * the generated row id into the entity, and attachEntity hands attached entities this DAO's
 * session.
 */
package com.altetro.moyou.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.altetro.moyou.bean.beanDao.CycleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CycleEntityDao extends AbstractDao<CycleEntity, Long> {

    /**
     * Table name that every SQL statement built in this class quotes.
     */
    public static final String TABLENAME = "CYCLE_ENTITY";

    /**
     * Properties of entity CycleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. It equals the cursor column
         * relative to offset and is one less than the 1-based bind index; for example, IsStop at
         * 10 is read from offset + 10 and bound at 11. Only Id is marked as the primary key,
         * mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CycleId = new Property(1, String.class, "cycleId", false, "CYCLE_ID");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and any non-zero value reads back as
         * true.
         */
        public final static Property IsFirstLoc = new Property(2, boolean.class, "isFirstLoc", false, "IS_FIRST_LOC");
        public final static Property FistLocTime = new Property(3, long.class, "fistLocTime", false, "FIST_LOC_TIME");
        public final static Property IsStart = new Property(4, boolean.class, "isStart", false, "IS_START");
        public final static Property IsActivityStart = new Property(5, boolean.class, "isActivityStart", false, "IS_ACTIVITY_START");
        public final static Property SuspendLocTime = new Property(6, long.class, "suspendLocTime", false, "SUSPEND_LOC_TIME");
        public final static Property StopLocTime = new Property(7, long.class, "stopLocTime", false, "STOP_LOC_TIME");
        public final static Property TotalTime = new Property(8, long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property IsSuspend = new Property(9, boolean.class, "isSuspend", false, "IS_SUSPEND");
        public final static Property IsStop = new Property(10, boolean.class, "isStop", false, "IS_STOP");
        public final static Property TotalDistance = new Property(11, double.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property MaxSpeed = new Property(12, double.class, "maxSpeed", false, "MAX_SPEED");
        public final static Property AvSpeed = new Property(13, double.class, "avSpeed", false, "AV_SPEED");
        public final static Property Issave = new Property(14, boolean.class, "issave", false, "ISSAVE");
        public final static Property IsSuccess = new Property(15, boolean.class, "isSuccess", false, "IS_SUCCESS");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;


    public CycleEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CycleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CYCLE_ID is the only nullable column besides _id; every primitive field is NOT NULL,
        // matching bindValues, which always binds parameters 3 to 16.
        db.execSQL("CREATE TABLE " + constraint + "\"CYCLE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CYCLE_ID\" TEXT," + // 1: cycleId
                "\"IS_FIRST_LOC\" INTEGER NOT NULL ," + // 2: isFirstLoc
                "\"FIST_LOC_TIME\" INTEGER NOT NULL ," + // 3: fistLocTime
                "\"IS_START\" INTEGER NOT NULL ," + // 4: isStart
                "\"IS_ACTIVITY_START\" INTEGER NOT NULL ," + // 5: isActivityStart
                "\"SUSPEND_LOC_TIME\" INTEGER NOT NULL ," + // 6: suspendLocTime
                "\"STOP_LOC_TIME\" INTEGER NOT NULL ," + // 7: stopLocTime
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 8: totalTime
                "\"IS_SUSPEND\" INTEGER NOT NULL ," + // 9: isSuspend
                "\"IS_STOP\" INTEGER NOT NULL ," + // 10: isStop
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 11: totalDistance
                "\"MAX_SPEED\" REAL NOT NULL ," + // 12: maxSpeed
                "\"AV_SPEED\" REAL NOT NULL ," + // 13: avSpeed
                "\"ISSAVE\" INTEGER NOT NULL ," + // 14: issave
                "\"IS_SUCCESS\" INTEGER NOT NULL );"); // 15: isSuccess
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CYCLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CycleEntity entity) {
        // A statement may be reused for many entities, and id and cycleId are skipped when null.
        // Without this clear, the previous entity's values would stay bound in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key assigns a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cycleId = entity.getCycleId();
        if (cycleId != null) {
            stmt.bindString(2, cycleId);
        }
        // Bind indexes are 1-based and run one ahead of the Properties ordinal; booleans are
        // written as 1L or 0L.
        stmt.bindLong(3, entity.getIsFirstLoc() ? 1L: 0L);
        stmt.bindLong(4, entity.getFistLocTime());
        stmt.bindLong(5, entity.getIsStart() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsActivityStart() ? 1L: 0L);
        stmt.bindLong(7, entity.getSuspendLocTime());
        stmt.bindLong(8, entity.getStopLocTime());
        stmt.bindLong(9, entity.getTotalTime());
        stmt.bindLong(10, entity.getIsSuspend() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsStop() ? 1L: 0L);
        // Distance and speed values go into the REAL columns 12 to 14.
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getMaxSpeed());
        stmt.bindDouble(14, entity.getAvSpeed());
        stmt.bindLong(15, entity.getIssave() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSuccess() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CycleEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. Keep
        // the two identical so both statement types write the same columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cycleId = entity.getCycleId();
        if (cycleId != null) {
            stmt.bindString(2, cycleId);
        }
        stmt.bindLong(3, entity.getIsFirstLoc() ? 1L: 0L);
        stmt.bindLong(4, entity.getFistLocTime());
        stmt.bindLong(5, entity.getIsStart() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsActivityStart() ? 1L: 0L);
        stmt.bindLong(7, entity.getSuspendLocTime());
        stmt.bindLong(8, entity.getStopLocTime());
        stmt.bindLong(9, entity.getTotalTime());
        stmt.bindLong(10, entity.getIsSuspend() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsStop() ? 1L: 0L);
        stmt.bindDouble(12, entity.getTotalDistance());
        stmt.bindDouble(13, entity.getMaxSpeed());
        stmt.bindDouble(14, entity.getAvSpeed());
        stmt.bindLong(15, entity.getIssave() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsSuccess() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CycleEntity entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to each entity the base class attaches.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity's columns can start partway through a
        // cursor row. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CycleEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order, and getShort(...) != 0 turns the stored 1 or 0
        // back into a boolean. Only id and cycleId are checked for NULL, since the other columns
        // are NOT NULL.
        CycleEntity entity = new CycleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cycleId
            cursor.getShort(offset + 2) != 0, // isFirstLoc
            cursor.getLong(offset + 3), // fistLocTime
            cursor.getShort(offset + 4) != 0, // isStart
            cursor.getShort(offset + 5) != 0, // isActivityStart
            cursor.getLong(offset + 6), // suspendLocTime
            cursor.getLong(offset + 7), // stopLocTime
            cursor.getLong(offset + 8), // totalTime
            cursor.getShort(offset + 9) != 0, // isSuspend
            cursor.getShort(offset + 10) != 0, // isStop
            cursor.getDouble(offset + 11), // totalDistance
            cursor.getDouble(offset + 12), // maxSpeed
            cursor.getDouble(offset + 13), // avSpeed
            cursor.getShort(offset + 14) != 0, // issave
            cursor.getShort(offset + 15) != 0 // isSuccess
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CycleEntity entity, int offset) {
        // Refreshes an existing instance in place with the same column-to-field mapping as the
        // constructor form, so both readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCycleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFirstLoc(cursor.getShort(offset + 2) != 0);
        entity.setFistLocTime(cursor.getLong(offset + 3));
        entity.setIsStart(cursor.getShort(offset + 4) != 0);
        entity.setIsActivityStart(cursor.getShort(offset + 5) != 0);
        entity.setSuspendLocTime(cursor.getLong(offset + 6));
        entity.setStopLocTime(cursor.getLong(offset + 7));
        entity.setTotalTime(cursor.getLong(offset + 8));
        entity.setIsSuspend(cursor.getShort(offset + 9) != 0);
        entity.setIsStop(cursor.getShort(offset + 10) != 0);
        entity.setTotalDistance(cursor.getDouble(offset + 11));
        entity.setMaxSpeed(cursor.getDouble(offset + 12));
        entity.setAvSpeed(cursor.getDouble(offset + 13));
        entity.setIssave(cursor.getShort(offset + 14) != 0);
        entity.setIsSuccess(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CycleEntity entity, long rowId) {
        // Copies the row id SQLite generated for the insert into the entity, so later updates or
        // deletes of that object address its row; for example, the first row of an empty table
        // gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CycleEntity entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(CycleEntity entity) {
        // An entity with a null id, such as one that was constructed but not yet inserted, counts
        // as having no key.
        return entity.getId() != null;
    }
    
}
