package com.bx.note.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.TaskBean;
import com.bx.note.bean.TodoBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each session holds its own cloned configs, so identity caches are not shared between
     * sessions.
     */
    private final DaoConfig taskBeanDaoConfig;
    private final DaoConfig todoBeanDaoConfig;
    private final DaoConfig columnBeanDaoConfig;
    private final DaoConfig columnDaoConfig;
    private final DaoConfig noteIndexDaoConfig;
    private final DaoConfig noteBeanDaoConfig;

    /**
     * Only TaskBeanDao has a typed getter. The other DAOs are reached through the session's
     * generic lookup by entity class.
     */
    private final TaskBeanDao taskBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves DaoMaster's map untouched while this session gets its own identity scope.
        taskBeanDaoConfig = daoConfigMap.get(TaskBeanDao.class).clone();
        taskBeanDaoConfig.initIdentityScope(type);

        todoBeanDaoConfig = daoConfigMap.get(TodoBeanDao.class).clone();
        todoBeanDaoConfig.initIdentityScope(type);

        columnBeanDaoConfig = daoConfigMap.get(ColumnBeanDao.class).clone();
        columnBeanDaoConfig.initIdentityScope(type);

        columnDaoConfig = daoConfigMap.get(ColumnDao.class).clone();
        columnDaoConfig.initIdentityScope(type);

        noteIndexDaoConfig = daoConfigMap.get(NoteIndexDao.class).clone();
        noteIndexDaoConfig.initIdentityScope(type);

        noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        noteBeanDaoConfig.initIdentityScope(type);

        // Kept in a field so that getTaskBeanDao returns the same instance that is registered
        // below.
        taskBeanDao = new TaskBeanDao(taskBeanDaoConfig, this);

        registerDao(TaskBean.class, taskBeanDao);
        registerDao(TodoBean.class, new TodoBeanDao(todoBeanDaoConfig, this));
        registerDao(ColumnBean.class, new ColumnBeanDao(columnBeanDaoConfig, this));
        registerDao(Column.class, new ColumnDao(columnDaoConfig, this));
        registerDao(NoteIndex.class, new NoteIndexDao(noteIndexDaoConfig, this));
        registerDao(NoteBean.class, new NoteBeanDao(noteBeanDaoConfig, this));
    }
    
    /**
     * Empties the identity cache of every DAO. Later loads read from the database, while objects
     * already handed out are left as they are.
     */
    public void clear() {
        taskBeanDaoConfig.clearIdentityScope();
        todoBeanDaoConfig.clearIdentityScope();
        columnBeanDaoConfig.clearIdentityScope();
        columnDaoConfig.clearIdentityScope();
        noteIndexDaoConfig.clearIdentityScope();
        noteBeanDaoConfig.clearIdentityScope();
    }

    public TaskBeanDao getTaskBeanDao() {
        return taskBeanDao;
    }

}
