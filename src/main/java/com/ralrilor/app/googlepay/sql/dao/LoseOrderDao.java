/*
 * Maps LoseOrder entities to the LOSE_ORDER SQLite table through greenDAO, which calls these
 * methods while inserting, loading and updating rows. createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and readEntity and readKey rebuild it
 * from a cursor. After an insert, updateKeyAfterInsert copies the generated row id back into the
 * entity. Four things rely on the same column order: the Properties ordinals, the columns in
 * createTable, the 1-based bind indexes and the 0-based cursor offsets, so a column added or moved
 * must change in all four.
 */
package com.ralrilor.app.googlepay.sql.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "LOSE_ORDER".
*/
public class LoseOrderDao extends AbstractDao<LoseOrder, Long> {

    /**
     * Table name shared by the static SQL below and by greenDAO when it builds its own statements.
     */
    public static final String TABLENAME = "LOSE_ORDER";

    /**
     * Properties of entity LoseOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 is both the cursor offset and, plus one, the bind index; the true flag
         * marks it as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * vipType is a primitive int, which is why its column is NOT NULL and neither bindValues
         * nor readEntity checks it for null.
         */
        public final static Property VipType = new Property(1, int.class, "vipType", false, "VIP_TYPE");
        public final static Property PurchaseData = new Property(2, String.class, "purchaseData", false, "PURCHASE_DATA");
        public final static Property TransactionId = new Property(3, String.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property UserToken = new Property(4, String.class, "userToken", false, "USER_TOKEN");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property ServiceOrderNum = new Property(6, String.class, "serviceOrderNum", false, "SERVICE_ORDER_NUM");
    }


    public LoseOrderDao(DaoConfig config) {
        super(config);
    }
    
    public LoseOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOSE_ORDER"
        // (...), so calling it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a new key
        // from SQLite; every other column except VIP_TYPE allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOSE_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIP_TYPE\" INTEGER NOT NULL ," + // 1: vipType
                "\"PURCHASE_DATA\" TEXT," + // 2: purchaseData
                "\"TRANSACTION_ID\" TEXT," + // 3: transactionId
                "\"USER_TOKEN\" TEXT," + // 4: userToken
                "\"USER_ID\" TEXT," + // 5: userId
                "\"SERVICE_ORDER_NUM\" TEXT);"); // 6: serviceOrderNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOSE_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoseOrder entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing, a value left at that index by the previous entity would be written
        // again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the column receives NULL and SQLite assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the column ordinal plus one: VIP_TYPE has ordinal 1, so it binds at 2,
        // and SERVICE_ORDER_NUM (ordinal 6) binds at 7.
        stmt.bindLong(2, entity.getVipType());
 
        String purchaseData = entity.getPurchaseData();
        if (purchaseData != null) {
            stmt.bindString(3, purchaseData);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(4, transactionId);
        }
 
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(5, userToken);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String serviceOrderNum = entity.getServiceOrderNum();
        if (serviceOrderNum != null) {
            stmt.bindString(7, serviceOrderNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoseOrder entity) {
        // Same binding as the DatabaseStatement overload, but on a raw SQLiteStatement; the two
        // must stay identical or rows would differ depending on which path greenDAO takes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVipType());
 
        String purchaseData = entity.getPurchaseData();
        if (purchaseData != null) {
            stmt.bindString(3, purchaseData);
        }
 
        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(4, transactionId);
        }
 
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(5, userToken);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String serviceOrderNum = entity.getServiceOrderNum();
        if (serviceOrderNum != null) {
            stmt.bindString(7, serviceOrderNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key sits at offset + 0; a
        // NULL column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoseOrder readEntity(Cursor cursor, int offset) {
        // The arguments must follow the LoseOrder constructor's parameter order; vipType is read
        // with getInt and no null check because its column is NOT NULL.
        LoseOrder entity = new LoseOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vipType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // purchaseData
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // transactionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userToken
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // serviceOrderNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoseOrder entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVipType(cursor.getInt(offset + 1));
        entity.setPurchaseData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTransactionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceOrderNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoseOrder entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes of this entity find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoseOrder entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoseOrder entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity; a
        // null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on this table.
        return true;
    }
    
}
