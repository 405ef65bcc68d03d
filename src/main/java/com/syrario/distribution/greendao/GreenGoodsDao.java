/*
 * Maps GreenGoods objects to the GREEN_GOODS table, which has an autoincrement _id followed by
 * four nullable text columns ending in order_id. Property ordinals, the column order in
 * createTable, the slots in bindValues and the cursor offsets in readEntity all follow one
 * sequence, so a new column must take the same position in each. The id SQLite assigns on insert
 * is copied back onto the entity by updateKeyAfterInsert.
 */
package com.syrario.distribution.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.syrario.distribution.Datas.GreenGoods;

// Written in the form greenDAO 3.2.2's generator writes a DAO.
/** 
 * DAO for table "GREEN_GOODS".
*/
public class GreenGoodsDao extends AbstractDao<GreenGoods, Long> {

    public static final String TABLENAME = "GREEN_GOODS";

    /**
     * Properties of entity GreenGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks id as the key, stored in the column named
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Goods_id = new Property(1, String.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_type = new Property(2, String.class, "goods_type", false, "GOODS_TYPE");
        public final static Property Goods_other = new Property(3, String.class, "goods_other", false, "GOODS_OTHER");
        public final static Property Order_id = new Property(4, String.class, "order_id", false, "ORDER_ID");
    }


    public GreenGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The empty constraint makes CREATE TABLE fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id allows NULL, so an entity with only some fields set can still be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_GOODS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" TEXT," + // 1: goods_id
                "\"GOODS_TYPE\" TEXT," + // 2: goods_type
                "\"GOODS_OTHER\" TEXT," + // 3: goods_other
                "\"ORDER_ID\" TEXT);"); // 4: order_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_GOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenGoods entity) {
        // Resets every slot so that a skipped null field goes in as NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot is ordinal plus one: id 1, goods_id 2, goods_type 3, goods_other 4, order_id 5.
            stmt.bindLong(1, id);
        }
 
        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(2, goods_id);
        }
 
        String goods_type = entity.getGoods_type();
        if (goods_type != null) {
            stmt.bindString(3, goods_type);
        }
 
        String goods_other = entity.getGoods_other();
        if (goods_other != null) {
            stmt.bindString(4, goods_other);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(5, order_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenGoods entity) {
        // Mirrors the DatabaseStatement overload on the platform statement type; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindString(2, goods_id);
        }
 
        String goods_type = entity.getGoods_type();
        if (goods_type != null) {
            stmt.bindString(3, goods_type);
        }
 
        String goods_other = entity.getGoods_other();
        if (goods_other != null) {
            stmt.bindString(4, goods_other);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(5, order_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, giving null when the row has no
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenGoods readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Property ordinals, each at offset plus ordinal, with
        // NULL columns read as null.
        GreenGoods entity = new GreenGoods( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goods_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goods_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goods_other
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // order_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenGoods entity, int offset) {
        // Refills an existing object in place from the row; fields whose columns are NULL are set
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoods_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoods_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoods_other(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenGoods entity, long rowId) {
        // Keeps the entity's id in step with the row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenGoods entity) {
        // Null-safe, giving null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenGoods entity) {
        // Reads the id without a null check, so a null entity throws; a null id means the entity
        // has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
