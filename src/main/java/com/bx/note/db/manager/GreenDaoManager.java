/*
 * Keeps one process-wide greenDAO session over the DB_NAME database, opened writable in the
 * private constructor. Every accessor and clear go through that single DaoSession, so getInstance
 * must come first.
 */
package com.bx.note.db.manager;

import android.content.Context;

import com.bx.note.NoteApplication;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.TaskBean;
import com.bx.note.bean.TodoBean;
import com.bx.note.db.helper.GreenDaoHelper;
import com.bx.note.greendao.gen.DaoMaster;
import com.bx.note.greendao.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;

public class GreenDaoManager {
    private static final String DB_NAME = "data-todo";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GreenDaoManager sGreenDaoManager;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static GreenDaoManager getInstance() {
        if (sGreenDaoManager == null) {
            synchronized (GreenDaoManager.class) {
                if (sGreenDaoManager == null) {
                    sGreenDaoManager = new GreenDaoManager();
                }
            }
        }
        return sGreenDaoManager;
    }

    private GreenDaoManager() {
        // NoteApplication's context must already be set on the first getInstance call, because the
        // database opens here.
        createDataBase(NoteApplication.getAppContext());
    }

    private void createDataBase(Context context) {
        GreenDaoHelper helper = new GreenDaoHelper(context, DB_NAME, null);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Only TaskBean.class is mapped. Any other class, or a null session, returns null, so callers
     * must check the result.
     */
    public AbstractDao getBeanDao(Class clazz) {
        if (clazz == TaskBean.class) {
            if (mDaoSession != null) {
                return mDaoSession.getTaskBeanDao();
            }
        }
        return null;
    }

    private AsyncSession asyncSession;

    public AsyncSession getAsyncSessionInstance() {
        // Each call starts a new AsyncSession and overwrites the stored one.
        asyncSession = mDaoSession.startAsyncSession();
        return asyncSession;
    }

    /**
     * 清空本地数据
     */
    public void clear() {
        // Rows of all six entity types are deleted one table after another through the shared
        // session.
        mDaoSession.deleteAll(TodoBean.class);
        mDaoSession.deleteAll(TaskBean.class);
        mDaoSession.deleteAll(NoteBean.class);
        mDaoSession.deleteAll(NoteIndex.class);
        mDaoSession.deleteAll(Column.class);
        mDaoSession.deleteAll(ColumnBean.class);
    }
}
