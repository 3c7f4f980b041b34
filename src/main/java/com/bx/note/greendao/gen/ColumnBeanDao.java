package com.bx.note.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bx.note.bean.ColumnBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLUMN_BEAN".
*/
public class ColumnBeanDao extends AbstractDao<ColumnBean, String> {

    public static final String TABLENAME = "COLUMN_BEAN";

    /**
     * Properties of entity ColumnBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key is the column name itself, so two entries with the same name share one
         * row.
         */
        public final static Property ColumnName = new Property(0, String.class, "columnName", true, "COLUMN_NAME");
        public final static Property Selected = new Property(1, boolean.class, "selected", false, "SELECTED");
    }


    public ColumnBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ColumnBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN_BEAN\" (" + //
                "\"COLUMN_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: columnName
                "\"SELECTED\" INTEGER NOT NULL );"); // 1: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColumnBean entity) {
        // Bindings are cleared first so that a null columnName leaves parameter 1 as NULL instead
        // of reusing the previous entity's value.
        stmt.clearBindings();
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(1, columnName);
        }
        // The boolean is stored as INTEGER 1 or 0, and any nonzero value reads back as true.
        stmt.bindLong(2, entity.getSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColumnBean entity) {
        stmt.clearBindings();
 
        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(1, columnName);
        }
        stmt.bindLong(2, entity.getSelected() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is added to every column index, so the entity may start at any position in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ColumnBean readEntity(Cursor cursor, int offset) {
        ColumnBean entity = new ColumnBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // columnName
            cursor.getShort(offset + 1) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ColumnBean entity, int offset) {
        entity.setColumnName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSelected(cursor.getShort(offset + 1) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(ColumnBean entity, long rowId) {
        // The key is the name, not the SQLite rowId, so the row id returned by the insert is
        // ignored.
        return entity.getColumnName();
    }
    
    @Override
    public String getKey(ColumnBean entity) {
        if(entity != null) {
            return entity.getColumnName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColumnBean entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getColumnName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
