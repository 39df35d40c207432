/*
 * Maps PkgClassifyEntity objects to rows of PKG_CLASSIFY_ENTITY with the columns _id, pkg_name,
 * folder_name and folder_id. The Properties ordinals 0–3 set the column order used throughout:
 * createTable declares the columns in that order, bindValues fills statement parameters 1–4, and
 * readEntity reads cursor columns offset+0 to offset+3. On insert, greenDAO binds the values and
 * then calls updateKeyAfterInsert to copy the new row id into the entity.
 */
package com.free.screen.caller.color.flash.phone.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PKG_CLASSIFY_ENTITY".
*/
public class PkgClassifyEntityDao extends AbstractDao<PkgClassifyEntity, Long> {

    public static final String TABLENAME = "PKG_CLASSIFY_ENTITY";

    /**
     * Properties of entity PkgClassifyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PkgName = new Property(1, String.class, "pkgName", false, "pkg_name");
        public final static Property FolderName = new Property(2, String.class, "folderName", false, "folder_name");
        /**
         * FolderId is a primitive int, so it is never null, which matches the NOT NULL column;
         * DBHelper filters on it.
         */
        public final static Property FolderId = new Property(3, int.class, "folderId", false, "folder_id");
    };


    public PkgClassifyEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PkgClassifyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PKG_CLASSIFY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"pkg_name\" TEXT," + // 1: pkgName
                "\"folder_name\" TEXT," + // 2: folderName
                "\"folder_id\" INTEGER NOT NULL );"); // 3: folderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PKG_CLASSIFY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PkgClassifyEntity entity) {
        // Clearing first matters because the statement is reused. A null field leaves its
        // parameter unbound, so it binds SQL NULL instead of the previous entity's value. A null
        // id gives _id NULL, and SQLite then assigns the next row id to the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(2, pkgName);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(3, folderName);
        }
        stmt.bindLong(4, entity.getFolderId());
    }

    /**
     * Same binding as the overload above, but for Android's SQLiteStatement, so the two must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PkgClassifyEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(2, pkgName);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(3, folderName);
        }
        stmt.bindLong(4, entity.getFolderId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PkgClassifyEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads a
        // lone row (offset 0) or a slice of a wider row. folder_id needs no null check because its
        // column is NOT NULL.
        PkgClassifyEntity entity = new PkgClassifyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pkgName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folderName
            cursor.getInt(offset + 3) // folderId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PkgClassifyEntity entity, int offset) {
        // Fills an existing object instead of allocating one, using the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolderName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFolderId(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PkgClassifyEntity entity, long rowId) {
        // Receives the id SQLite produced for the insert so the caller's object holds its key; for
        // example, a first insert into an empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PkgClassifyEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PkgClassifyEntity entity) {
        // Returns true only once id is non-null, such as after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
