// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn.library.greendao), which no
// reachable registry serves: keeps the rows of the DAOs' tables across a schema upgrade (copy to a temp
// table, drop and re-create all tables, copy back the columns both schemas have).
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    private static final String TAG = "MigrationHelper";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> copied = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + table + "_TEMP");
                db.execSQL("CREATE TEMPORARY TABLE " + table + "_TEMP AS SELECT * FROM " + table);
                copied.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : copied) {
            String temp = table + "_TEMP";
            try {
                List<String> oldColumns = columns(db, temp, false);
                List<String> notNullColumns = columns(db, table, true);
                List<String> into = new ArrayList<>();
                List<String> values = new ArrayList<>();
                for (String column : columns(db, table, false)) {
                    if (oldColumns.contains(column)) {
                        into.add("\"" + column + "\"");
                        values.add("\"" + column + "\"");
                    } else if (notNullColumns.contains(column)) {
                        // a new NOT NULL column (a primitive field): 0 instead of null
                        into.add("\"" + column + "\"");
                        values.add("0");
                    }
                }
                db.execSQL("INSERT INTO " + table + " (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", values) + " FROM " + temp);
                db.execSQL("DROP TABLE " + temp);
            } catch (android.database.SQLException e) {
                Log.e(TAG, "restore " + table + " failed", e);
            }
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    // The table's column names; only the NOT NULL ones when notNullOnly.
    private static List<String> columns(Database db, String table, boolean notNullOnly) {
        List<String> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (!notNullOnly || cursor.getInt(cursor.getColumnIndex("notnull")) == 1) {
                    result.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
