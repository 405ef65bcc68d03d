/*
 * Maps GreenGoodsUser objects to the GREEN_GOODS_USER table, which has an autoincrement _id and
 * five nullable text columns for name, phone number, other address, type and order_id. Properties,
 * createTable, bindValues and readEntity all use the same column sequence. Statement slots are the
 * ordinal plus one, and cursor columns are the offset plus the ordinal. After an insert,
 * updateKeyAfterInsert stores the new row id on the entity so it can later be updated or deleted
 * by key.
 */
package com.syrario.distribution.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.syrario.distribution.Datas.GreenGoodsUser;

// Written in the form greenDAO 3.2.2's generator writes a DAO.
/** 
 * DAO for table "GREEN_GOODS_USER".
*/
public class GreenGoodsUserDao extends AbstractDao<GreenGoodsUser, Long> {

    public static final String TABLENAME = "GREEN_GOODS_USER";

    /**
     * Properties of entity GreenGoodsUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column; the other properties take
         * ordinals 1 to 5 in column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone_number = new Property(2, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property Other_address = new Property(3, String.class, "other_address", false, "OTHER_ADDRESS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Order_id = new Property(5, String.class, "order_id", false, "ORDER_ID");
    }


    public GreenGoodsUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request; without it, creating over an existing table
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in ordinal order, because readEntity reads them by position rather
        // than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_GOODS_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE_NUMBER\" TEXT," + // 2: phone_number
                "\"OTHER_ADDRESS\" TEXT," + // 3: other_address
                "\"TYPE\" TEXT," + // 4: type
                "\"ORDER_ID\" TEXT);"); // 5: order_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_GOODS_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenGoodsUser entity) {
        // Clears the previous entity's values so that each null field below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 empty, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Slots run from 2 for name to 6 for order_id, one above each Property ordinal.
            stmt.bindString(2, name);
        }
 
        String phone_number = entity.getPhone_number();
        if (phone_number != null) {
            stmt.bindString(3, phone_number);
        }
 
        String other_address = entity.getOther_address();
        if (other_address != null) {
            stmt.bindString(4, other_address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(6, order_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenGoodsUser entity) {
        // Same slot layout as the DatabaseStatement overload, on the platform statement type; keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone_number = entity.getPhone_number();
        if (phone_number != null) {
            stmt.bindString(3, phone_number);
        }
 
        String other_address = entity.getOther_address();
        if (other_address != null) {
            stmt.bindString(4, other_address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(6, order_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenGoodsUser readEntity(Cursor cursor, int offset) {
        // Builds the entity from six columns starting at offset; with offset 0, name is column 1
        // and order_id column 5.
        GreenGoodsUser entity = new GreenGoodsUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // other_address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // order_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenGoodsUser entity, int offset) {
        // Overwrites all six fields of the given object, so nothing from its earlier state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOther_address(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenGoodsUser entity, long rowId) {
        // Copies the assigned row id back, so hasKey is true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenGoodsUser entity) {
        // Gives null rather than throwing when entity is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenGoodsUser entity) {
        // Has no null check, so a null entity throws; true only once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
