/*
 * Maps GreenUser entities to a table whose only column, _id, is an autoincrementing integer
 * primary key. AbstractDao calls bindValues to fill insert and update statements. It calls readKey
 * and readEntity to rebuild keys and entities from cursor rows, and updateKeyAfterInsert to write
 * the new row id back into the entity. An entity with a null id leaves bind position 1 empty, so
 * SQLite picks the key on insert.
 */
package com.syrario.distribution.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.syrario.distribution.Datas.GreenUser;

// Written in the form greenDAO 3.2.2's generator writes a DAO.
/** 
 * DAO for table "GREEN_USER".
*/
public class GreenUserDao extends AbstractDao<GreenUser, Long> {

    public static final String TABLENAME = "GREEN_USER";

    /**
     * Properties of entity GreenUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches column offset 0 in the readers and bind position 1 in bindValues, and
         * the true flag marks this column as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public GreenUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so calling it when the
        // table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenUser entity) {
        // A statement may be reused for several entities, so without clearBindings an earlier
        // entity's id would stay bound when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this table's first column in the cursor, and a NULL column
        // gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenUser readEntity(Cursor cursor, int offset) {
        GreenUser entity = new GreenUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenUser entity, long rowId) {
        // Stores the row id the insert produced, so an entity inserted with a null id carries its
        // key afterwards; rowId 5 sets id 5 and returns 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenUser entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
