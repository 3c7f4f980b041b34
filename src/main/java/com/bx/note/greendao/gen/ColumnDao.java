package com.bx.note.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bx.note.bean.Column;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLUMN".
*/
public class ColumnDao extends AbstractDao<Column, String> {

    /**
     * COLUMN is an SQL keyword. Every statement here quotes the table name, and hand-written SQL
     * against this table must quote it too.
     */
    public static final String TABLENAME = "COLUMN";

    /**
     * Properties of entity Column.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key is a string. ColumnActivity_2 fills it with a random UUID when a column
         * is created.
         */
        public final static Property ColumnId = new Property(0, String.class, "columnId", true, "COLUMN_ID");
        public final static Property ColumnName = new Property(1, String.class, "columnName", false, "COLUMN_NAME");
        /**
         * The property name is "Sort" with a capital S, matching the entity field it maps.
         */
        public final static Property Sort = new Property(2, int.class, "Sort", false, "SORT");
        public final static Property Selected = new Property(3, boolean.class, "selected", false, "SELECTED");
    }


    public ColumnDao(DaoConfig config) {
        super(config);
    }
    
    public ColumnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COLUMN_NAME may be NULL. SORT and SELECTED come from primitives and are always
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN\" (" + //
                "\"COLUMN_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: columnId
                "\"COLUMN_NAME\" TEXT," + // 1: columnName
                "\"SORT\" INTEGER NOT NULL ," + // 2: Sort
                "\"SELECTED\" INTEGER NOT NULL );"); // 3: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Column entity) {
        // Cleared so that null string fields stay NULL instead of keeping the bindings of the
        // previous entity.
        stmt.clearBindings();
 
        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(1, columnId);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(2, columnName);
        }
        stmt.bindLong(3, entity.getSort());
        // Stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(4, entity.getSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Column entity) {
        stmt.clearBindings();
 
        String columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindString(1, columnId);
        }
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(2, columnName);
        }
        stmt.bindLong(3, entity.getSort());
        stmt.bindLong(4, entity.getSelected() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Column readEntity(Cursor cursor, int offset) {
        Column entity = new Column( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // columnId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // columnName
            cursor.getInt(offset + 2), // Sort
            cursor.getShort(offset + 3) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Column entity, int offset) {
        entity.setColumnId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setColumnName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read back with getInt, matching the int the sort value was bound from.
        entity.setSort(cursor.getInt(offset + 2));
        entity.setSelected(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Column entity, long rowId) {
        // The string id is the key, so the SQLite rowId from the insert is not used.
        return entity.getColumnId();
    }
    
    @Override
    public String getKey(Column entity) {
        if(entity != null) {
            return entity.getColumnId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Column entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getColumnId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
