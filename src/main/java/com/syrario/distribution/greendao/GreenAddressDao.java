/*
 * Maps GreenAddress objects to rows of the GREEN_ADDRESS table. Properties gives each field an
 * ordinal and a column name, and createTable lays out the columns in that same order. bindValues
 * writes an entity's fields into statement slots numbered ordinal plus one. readEntity reads them
 * back from cursor columns at offset plus ordinal. An insert with no id lets SQLite pick one,
 * which updateKeyAfterInsert writes back onto the entity.
 */
package com.syrario.distribution.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.syrario.distribution.Datas.GreenAddress;

// Written in the form greenDAO 3.2.2's generator writes a DAO.
/** 
 * DAO for table "GREEN_ADDRESS".
*/
public class GreenAddressDao extends AbstractDao<GreenAddress, Long> {

    public static final String TABLENAME = "GREEN_ADDRESS";

    /**
     * Properties of entity GreenAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal and must match the column
         * order in createTable and the cursor offsets in readEntity; the last string is the SQL
         * column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * isNOW is a primitive boolean, so its column is NOT NULL and holds 1 or 0.
         */
        public final static Property IsNOW = new Property(1, boolean.class, "isNOW", false, "IS_NOW");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Citycode = new Property(3, String.class, "citycode", false, "CITYCODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property La = new Property(6, String.class, "la", false, "LA");
        public final static Property Lng = new Property(7, String.class, "lng", false, "LNG");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Order_id = new Property(9, String.class, "order_id", false, "ORDER_ID");
    }


    public GreenAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table;
        // with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never hands a new row the id of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_NOW\" INTEGER NOT NULL ," + // 1: isNOW
                "\"CITY\" TEXT," + // 2: city
                "\"CITYCODE\" TEXT," + // 3: citycode
                "\"NAME\" TEXT," + // 4: name
                "\"ADDRESS\" TEXT," + // 5: address
                "\"LA\" TEXT," + // 6: la
                "\"LNG\" TEXT," + // 7: lng
                "\"TYPE\" TEXT," + // 8: type
                "\"ORDER_ID\" TEXT);"); // 9: order_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenAddress entity) {
        // Clearing first matters because the statement is reused: a field that is null now would
        // otherwise keep the value bound for the previous entity instead of going in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement slots count from 1 while Property ordinals count from 0, so id at ordinal
            // 0 binds to slot 1 and order_id at ordinal 9 to slot 10.
            stmt.bindLong(1, id);
        }
        // Always bound, true as 1 and false as 0, to satisfy the NOT NULL column.
        stmt.bindLong(2, entity.getIsNOW() ? 1L: 0L);
 
        String city = entity.getCity();
        // A null string is left unbound, so after clearBindings its column is stored as NULL.
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(4, citycode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String la = entity.getLa();
        if (la != null) {
            stmt.bindString(7, la);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(8, lng);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(10, order_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenAddress entity) {
        // Does the same binding as the DatabaseStatement overload, on the platform statement type;
        // a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsNOW() ? 1L: 0L);
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(4, citycode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String la = entity.getLa();
        if (la != null) {
            stmt.bindString(7, la);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(8, lng);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(10, order_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, 0 for a plain query on this
        // table; the id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenAddress readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first because getLong and getString cannot
        // report a missing value as null, so a NULL id stays null rather than becoming a number.
        GreenAddress entity = new GreenAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isNOW
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // citycode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // la
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lng
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // order_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenAddress entity, int offset) {
        // Overwrites every field of an existing object from the row, with the same null handling
        // and offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsNOW(cursor.getShort(offset + 1) != 0);
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCitycode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLa(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLng(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrder_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenAddress entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it means later updates or deletes
        // of this object target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenAddress entity) {
        // Gives null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenAddress entity) {
        // Unlike getKey this reads from entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
