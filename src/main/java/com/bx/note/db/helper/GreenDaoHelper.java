/*
 * Opens the local greenDAO database file through DaoMaster's helper and replaces its upgrade step
 * with a MigrationHelper migration over six entity tables. The migration rebuilds the schema
 * through the listener's drop and create callbacks.
 */
package com.bx.note.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bx.note.greendao.gen.ColumnBeanDao;
import com.bx.note.greendao.gen.ColumnDao;
import com.bx.note.greendao.gen.DaoMaster;
import com.bx.note.greendao.gen.NoteBeanDao;
import com.bx.note.greendao.gen.NoteIndexDao;
import com.bx.note.greendao.gen.TaskBeanDao;
import com.bx.note.greendao.gen.TodoBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库工具类
 */
public class GreenDaoHelper extends DaoMaster.OpenHelper {
    public GreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the DAO classes passed after the listener have their rows carried over. The two
        // callbacks drop and recreate every table DaoMaster defines, so an entity left out of that
        // list loses its rows on upgrade.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean isMigration) {
                DaoMaster.createAllTables(db, isMigration);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, TaskBeanDao.class, TodoBeanDao.class, ColumnBeanDao.class, ColumnDao.class, NoteIndexDao.class, NoteBeanDao.class);
    }
}
