/*
 * Shared base for the two column sources, holding what both need: the app context, a main-thread
 * handler, the greenDAO session, the request models and the load-order setting. Fields are set
 * when each singleton source is built, so each source has its own models and its own loadSortType.
 */
package com.bx.note.manager.column;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bx.note.NoteApplication;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.DaoSession;
import com.bx.note.model.column.AddColumnModel;
import com.bx.note.model.column.DelColumnModel;
import com.bx.note.model.column.UpdateColumnModel;
import com.bx.note.model.column.UpdateColumnSortModel;
import com.bx.note.utils.ToolUtil;

import java.util.List;

public abstract class ColumnStatus implements ColumnDataInterface{

    protected Context mContext = NoteApplication.getAppContext();

    /**
     * Bound to the main looper so work posted from background threads runs on the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected GreenDaoManager mGreenDaoManager = GreenDaoManager.getInstance();

    /**
     * Taken once at construction; compatible skips its work if this is null.
     */
    protected DaoSession mDaoSession = mGreenDaoManager.getDaoSession();


    protected List<ColumnBean> columnBeanList;
    protected List<ColumnBean> deleteColumnBeanList;
    protected List<Column> columnList;

    protected String version = ToolUtil.getData(mContext,"note_index","index_version","");

    protected AddColumnModel addColumnModel = new AddColumnModel();
    protected DelColumnModel delColumnModel = new DelColumnModel();
    protected UpdateColumnSortModel updateColumnSortModel = new UpdateColumnSortModel();
    protected UpdateColumnModel updateColumnModel = new UpdateColumnModel();

    /**
     * 网络与本地合并加载
     */
    public static final int NET_LOCATION_MERGE = 0 ;

    /**
     * 本地与网络加载
     */
    public static final int LOCATION_NET = 1 ;

    /**
     * Starts at NET_LOCATION_MERGE in each source; setLoadSortType changes only the source it is
     * called on.
     */
    protected int loadSortType = NET_LOCATION_MERGE;

    /**
     * Builds one column and stores it synchronously with insert-or-replace.
     */
    protected void createColumn(String name, String ColumnId,int sort, boolean selected ){
        Column column = new Column();
        column.setColumnName(name);
        column.setColumnId(ColumnId);
        column.setSort(sort);
        column.setSelected(selected);
        mDaoSession.insertOrReplace(column);
    }
}
