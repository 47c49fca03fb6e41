/*
 * Maps LocEntity objects to rows of the LOC_ENTITY table for greenDAO, following the same pattern
 * as CycleEntityDao. Schema helpers create and drop the table, two bindValues overloads write
 * eight columns, and readEntity overloads read them back by offset. _queryCycleEntity_LocEntities
 * lists the rows whose PARENT_ID equals a given CycleEntity id, using one query that is built
 * lazily and then reused.
 */
package com.altetro.moyou.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.altetro.moyou.bean.beanDao.LocEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class LocEntityDao extends AbstractDao<LocEntity, Long> {

    public static final String TABLENAME = "LOC_ENTITY";

    /**
     * Properties of entity LocEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give each column's cursor position relative to offset, and bind indexes
         * are one higher; for example, Longitude at 3 is bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Altitude = new Property(4, double.class, "altitude", false, "ALTITUDE");
        public final static Property CurSpeed = new Property(5, double.class, "curSpeed", false, "CUR_SPEED");
        /**
         * Radius and Direction are floats kept in REAL columns; they are bound as widened doubles
         * and read back with getFloat.
         */
        public final static Property Radius = new Property(6, float.class, "radius", false, "RADIUS");
        public final static Property Direction = new Property(7, float.class, "direction", false, "DIRECTION");
    }

    /**
     * Built on the first call of _queryCycleEntity_LocEntities and kept for later calls; its
     * creation is guarded by synchronizing on this DAO.
     */
    private Query<LocEntity> cycleEntity_LocEntitiesQuery;


    public LocEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; no override here hands it to LocEntity.
     */
    public LocEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and PARENT_ID accept NULL, so a location row can exist without a parent id.
        db.execSQL("CREATE TABLE " + constraint + "\"LOC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARENT_ID\" INTEGER," + // 1: parentId
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"ALTITUDE\" REAL NOT NULL ," + // 4: altitude
                "\"CUR_SPEED\" REAL NOT NULL ," + // 5: curSpeed
                "\"RADIUS\" REAL NOT NULL ," + // 6: radius
                "\"DIRECTION\" REAL NOT NULL );"); // 7: direction
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocEntity entity) {
        // id and parentId are skipped when null, so clearing keeps a reused statement from
        // carrying the previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key assigns a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getAltitude());
        stmt.bindDouble(6, entity.getCurSpeed());
        stmt.bindDouble(7, entity.getRadius());
        stmt.bindDouble(8, entity.getDirection());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocEntity entity) {
        // Same binding as the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getAltitude());
        stmt.bindDouble(6, entity.getCurSpeed());
        stmt.bindDouble(7, entity.getRadius());
        stmt.bindDouble(8, entity.getDirection());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id relative to offset; a NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties order; id and parentId become null for NULL columns, and
        // the rest are NOT NULL columns read directly.
        LocEntity entity = new LocEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.getDouble(offset + 4), // altitude
            cursor.getDouble(offset + 5), // curSpeed
            cursor.getFloat(offset + 6), // radius
            cursor.getFloat(offset + 7) // direction
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocEntity entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor form,
        // so both readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setAltitude(cursor.getDouble(offset + 4));
        entity.setCurSpeed(cursor.getDouble(offset + 5));
        entity.setRadius(cursor.getFloat(offset + 6));
        entity.setDirection(cursor.getFloat(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocEntity entity, long rowId) {
        // Copies the row id SQLite generated for the insert into the entity, so later updates or
        // deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocEntity entity) {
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
    public boolean hasKey(LocEntity entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }
    
    /** Internal query to resolve the "locEntities" to-many relationship of CycleEntity. */
    public List<LocEntity> _queryCycleEntity_LocEntities(Long cycleEntityId) {
        // The lock covers only the lazy build, so concurrent first calls still create the shared
        // query once.
        synchronized (this) {
            if (cycleEntity_LocEntitiesQuery == null) {
                QueryBuilder<LocEntity> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder parameter at index 0, which setParameter fills on
                // every call.
                queryBuilder.where(Properties.ParentId.eq(null));
                cycleEntity_LocEntitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread, so setting the
        // parameter does not disturb another thread running the same query; for example,
        // cycleEntityId 5 lists rows with PARENT_ID 5.
        Query<LocEntity> query = cycleEntity_LocEntitiesQuery.forCurrentThread();
        query.setParameter(0, cycleEntityId);
        return query.list();
    }

}
