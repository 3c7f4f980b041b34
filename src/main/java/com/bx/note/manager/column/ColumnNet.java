/*
 * Network-backed column source: it keeps columns in the local greenDAO database and mirrors each
 * edit to the server through request models, without waiting for their replies. A load first sends
 * all local columns with the user id to the server; on a valid reply it removes local columns
 * whose name clashes with a server column of another id, then delivers the sorted server list and
 * saves it. Whenever the server cannot be used, the sorted local list is delivered instead.
 * Background work finishes on the main thread through the handler or the async session's
 * main-thread listener.
 */
package com.bx.note.manager.column;

import android.text.TextUtils;

import com.bx.note.NoteApplication;
import com.bx.note.bean.Column;
import com.bx.note.bean.ColumnBatch;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.ColumnInfo;
import com.bx.note.bean.Columns;
import com.bx.note.bean.ResultInfo;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.ColumnDao;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.column.AddColumnModel_2;
import com.bx.note.utils.ReportUitls;
import com.bx.note.utils.ToolUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * Lazily created singleton; the private constructor leaves getInstance as the only way to obtain
 * it.
 */
public class ColumnNet extends ColumnStatus {

    private static volatile ColumnNet sColumnNet;

    private ColumnNet() {
    }

    public static ColumnNet getInstance() {
        if (sColumnNet == null) {
            synchronized (ColumnNet.class) {
                if (sColumnNet == null) {
                    sColumnNet = new ColumnNet();
                }
            }
        }
        return sColumnNet;
    }

    @Override
    public void init() {

        // Runs the migration once per install: the flag is written after compatible returns,
        // whether or not compatible found a database session.
        if (!ToolUtil.getBoolean(mContext, "compatible", "column_compatible",false)) {

            compatible();

            ToolUtil.saveBoolean(mContext, "compatible", "column_compatible", true);

        }
    }

    @Override
    public void compatible(){
        if (mDaoSession != null) {
            List<ColumnBean> columnBeen = mDaoSession.loadAll(ColumnBean.class);
            Column column ;
            // With four or more legacy ColumnBean rows the rows are copied into Column entities;
            // with fewer, or none, the four default columns are created instead and any legacy
            // rows are ignored.
            if (columnBeen != null && columnBeen.size() >= 4) {
                for (int i = 1; i <= columnBeen.size(); i++) {
                    ColumnBean columnBean = columnBeen.get(i - 1);
                    column = new Column();
                    // The four default names get the same fixed ids the fallback branch uses, so a
                    // migrated default column keeps one stable id; the all-columns entry is also
                    // forced to selected before its flag is copied.
                    if ("全部".equals(columnBean.columnName)) {
                        columnBean.selected = true;
                        column.setColumnId("C1DA6002-04F8-4110-8842-02B259C29AF8");
                    } else if ("随记".equals(columnBean.columnName)) {
                        column.setColumnId("481DA8E3-6D56-4236-B10E-54F6905724EF");
                    } else if ("工作".equals(columnBean.columnName)) {
                        column.setColumnId("03466671-6BEB-4F55-9C31-38A1A5060AAE");
                    } else if ("待办".equals(columnBean.columnName)) {
                        column.setColumnId("478B1294-2D5D-4847-9D01-E0902B2ECA92");
                    } else {
                        // Any user-made name gets a fresh random id.
                        column.setColumnId(UUID.randomUUID().toString());
                    }
                    column.columnName = columnBean.columnName;
                    column.selected = columnBean.selected;
                    // Sort follows legacy load order and is 1-based: five legacy rows get sort 1
                    // to 5.
                    column.Sort = i;
                    mDaoSession.insertOrReplace(column);
                }
            } else {
                // Defaults get sort 1 to 4, with only the all-columns entry selected.
                createColumn("全部","C1DA6002-04F8-4110-8842-02B259C29AF8", 1, true);
                createColumn("随记","481DA8E3-6D56-4236-B10E-54F6905724EF", 2, false);
                createColumn("工作","03466671-6BEB-4F55-9C31-38A1A5060AAE", 3, false);
                createColumn("待办","478B1294-2D5D-4847-9D01-E0902B2ECA92", 4, false);
            }
            // Sets a separate preference from the one init checks.
            ToolUtil.saveBoolean(mContext,"column_manager","isCompatible",true);
        }
    }

    @Override
    public void setLoadSortType(int loadSortType) {
        this.loadSortType = loadSortType;
    }

    @Override
    public int getLoadSortType() {
        return loadSortType;
    }

    @Override
    public void uploadData() {

    }



    @Override
    public void loadData(ColumnManager.ColumnManagerListener listener) {
        // Blocking read, on the calling thread, of every local column; these become the payload of
        // the sync request.
        List<Column> columns = mDaoSession.loadAll(Column.class);
        ColumnBatch columnBatch = new ColumnBatch();
        columnBatch.setUserId(NoteApplication.userId);
        // An empty table leaves the batch's entity list unset, so only the user id is sent.
        if(columns != null && columns.size() > 0){
            columnBatch.setStrEntity(columns);
        }
        new AddColumnModel_2().request(columnBatch, new ModelCallback<ColumnInfo>() {
            @Override
            public void successed(ColumnInfo response) {
                perseColumns(response,listener);
            }

            @Override
            public void failed() {
                // Request failure falls back to the local columns; when the table is empty the
                // listener is never called.
                List<Column> columns = syncQueryColumn(null);
                Collections.sort(columns);
                if(columns != null && columns.size() > 0)
                    listener.loadFinish(columns);
            }
        });
    }

    private void perseColumns(ColumnInfo columnInfo, ColumnManager.ColumnManagerListener listener){
        // Only a reply with code 200 and the success flag is used; anything else shows local data
        // instead.
        if(columnInfo.getCode() == 200 && columnInfo.isSuccess()){
            ReportUitls.reportEvent("columnSuccess",columnInfo.getMsg());
            final List<Column> data = columnInfo.getData();
            // Clashing local rows are removed first, off the main thread, so that saving the
            // server list afterwards cannot leave two columns with one name.
            reviseColumns(data, new ColumnManager.OnReviseColumnsListener() {
                @Override
                public void onReviseSuccessed(List<Column> columns) {
                    // Server data wins: it is sorted, delivered, then written back with
                    // insert-or-replace in one async transaction.
                    Collections.sort(data);
                    listener.loadFinish(data);
                    saveInDB(data);
                }

                @Override
                public void onReviseFailed() {
                    List<Column> columns = syncQueryColumn(null);
                    Collections.sort(columns);
                    if(columns != null && columns.size() > 0)
                        listener.loadFinish(columns);
                }
            });

        }else{

            // Same local fallback as a failed request; the listener is skipped when no local
            // columns exist.
            List<Column> columns = syncQueryColumn(null);
            Collections.sort(columns);
            if(columns != null && columns.size() > 0)
                listener.loadFinish(columns);
            // Every rejected reply is reported as a failure event except the one message compared
            // here.
            if(!"同步失败，分类信息一致，无需更新".equals(columnInfo.getMsg())){
                ReportUitls.reportEvent("columnfail",columnInfo.getMsg());
            }
        }
    }

    /**
     * Checks each server column against local rows of the same name on a new thread, then posts
     * the outcome to the main thread; a null list counts as failure.
     */
    private void reviseColumns(final List<Column> data,final ColumnManager.OnReviseColumnsListener reviseListener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The class lock lets only one revision run against the database at a time.
                synchronized (ColumnNet.class){
                    if(data != null){
                        for (Column column : data) {
                            String columnName = column.getColumnName();
                            List<Column> list = mDaoSession.queryBuilder(Column.class)
                                    .where(ColumnDao.Properties.ColumnName.eq(columnName))
                                    .list();
                            Column deleteColumn;
                            if(list != null && list.size() > 0){
                                deleteColumn = list.get(0);
                                // Only the first local match is compared: a local Work with id X
                                // and a server Work with id Y deletes X, while a match with the
                                // same id is left for saveInDB to replace.
                                if(!column.getColumnId().equals(deleteColumn.getColumnId())){
                                    mDaoSession.delete(deleteColumn);
                                }
                            }
                        }
                        // Posting keeps loadFinish and the follow-up save on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reviseListener.onReviseSuccessed(data);
                            }
                        });
                    }else{
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reviseListener.onReviseFailed();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private void perseColumns(Columns columns, ColumnManager.ColumnManagerListener listener) {
        if(columns.getCode() == 200 && columns.isSuccess()){
            List<Column> rows = columns.getData().getRows();
            List<Column> mergeColumns = mergeColumns(rows);
            Collections.sort(mergeColumns);
            listener.loadFinish(mergeColumns);
            saveInDB(rows);
        }else{
            queryColumn(null,listener);
        }
    }

    private List<Column> mergeColumns(List<Column> netColumns){
        Collections.sort(netColumns);
        List<Column> columns = syncQueryColumn("");
        Collections.sort(columns);
        int netColumnsSize = netColumns.size();
        int columnsSize = columns.size();
        //合并网络与本地分类信息
        if(netColumnsSize > columnsSize){
            Column column ;
            for (Iterator<Column> iterator = netColumns.iterator(); iterator.hasNext(); ) {
                column = iterator.next();
                if(!columns.contains(column)){
                    column.setSort(columnsSize);
                    columns.add(column);
                    columnsSize++;
                }
            }
            return columns;
        }else{
            for (Iterator<Column> iterator = columns.iterator(); iterator.hasNext(); ) {
                Column next = iterator.next();
                if(!netColumns.contains(next)){
                    next.setSort(netColumnsSize);
                    netColumns.add(next);
                    netColumnsSize++;
                }
            }
            return netColumns;
        }
    }

    @Override
    public void loadDataInLocation(final ColumnManager.ColumnManagerListener listener){
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // The listener is set on the shared async session before the load is queued, so the
        // finished load reaches it on the main thread, sorted by Column's natural order.
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if(operation.isCompleted()){
                    List<Column> result = (List<Column>) operation.getResult();
                    Collections.sort(result);
                    listener.loadFinish(result);
                }
            }
        });
        asyncSessionInstance.loadAll(Column.class);
    }

    @Override
    public void add(Column column) {
        // Picks a free name by appending a counter: if Work and Work(1) exist, the column is saved
        // as Work(2). The caller's Column object is renamed in place.
        String originalName = column.columnName;
        String columnName = originalName;
        int index = 0;
        List<Column> list;
        while(true){
            list = mDaoSession.queryBuilder(Column.class).
                    where(ColumnDao.Properties.ColumnName.eq(columnName))
                    .list();
            if(list != null && list.size() > 0){
                index++;
                columnName = originalName + "("+index+")";
            }else{
                break;
            }
        }
        column.columnName = columnName;
        // Saved locally before the server request, so the column is stored even if the request
        // fails.
        mDaoSession.insertOrReplace(column);
        addColumnModel.request(column, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo response) {

            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    public void deleteColumn(Column column) {
        // Removed locally first, then the delete is sent to the server.
        mDaoSession.delete(column);
        delColumnModel.request(column, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo response) {

            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    public void updateColumn(Column column) {
        String originalName = column.columnName;
        String columnName = originalName;
        int index = 0;
        List<Column> list;
        while(true){
            list = mDaoSession.queryBuilder(Column.class).
                    where(ColumnDao.Properties.ColumnName.eq(columnName))
                    .list();
            // A match that is this same column does not count as a clash, so saving an unchanged
            // name keeps it without a suffix; only the first match is checked.
            if(list != null && list.size() > 0 && !column.getColumnId().equals(list.get(0).getColumnId())){
                index++;
                columnName = originalName + "("+index+")";
            }else{
                break;
            }
        }
        column.columnName = columnName;
        // Insert-or-replace overwrites the stored row, then the change is sent to the server.
        mDaoSession.insertOrReplace(column);
        updateColumnModel.request(column, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo response) {

            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    public List<Column> syncQueryColumn(String columnName){
        // Null, empty or the all-columns name return the whole table; any other name returns
        // exact-name matches. Runs synchronously on the caller's thread and is unsorted.
        if(!TextUtils.isEmpty(columnName) && !"全部".equals(columnName)){
            return mDaoSession.queryBuilder(Column.class)
                    .where(ColumnDao.Properties.ColumnName.eq(columnName))
                    .list();
        }
        return mDaoSession.loadAll(Column.class);
    }

    @Override
    public void queryColumn(String columnName, ColumnManager.ColumnManagerListener listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // Async form of syncQueryColumn: same name rule, but the result is sorted and delivered on
        // the main thread.
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if(operation.isCompleted()){
                    List<Column> result = (List<Column>) operation.getResult();
                    Collections.sort(result);
                    listener.loadFinish(result);
                }
            }
        });
        if(!TextUtils.isEmpty(columnName) && !"全部".equals(columnName)){
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(Column.class)
                    .where(ColumnDao.Properties.ColumnName.eq(columnName))
                    .build());
        }else{
            asyncSessionInstance.loadAll(Column.class);
        }
    }

    @Override
    public void upLoadColumnSort(List<Column> columns) {

        // The new order is saved locally in one async transaction, and the same list is sent as a
        // batch with the user id.
        GreenDaoManager.getInstance().getAsyncSessionInstance()
                .insertOrReplaceInTx(Column.class,columns);

        ColumnBatch columnBatch = new ColumnBatch();
        columnBatch.setUserId(NoteApplication.userId);
        columnBatch.setStrEntity(columns);
        updateColumnSortModel.request(columnBatch, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo response) {

            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    public void saveInDB(List<Column> columns) {
        // Writes all columns in one async transaction; the call returns before the write finishes.
        GreenDaoManager.getInstance().getAsyncSessionInstance()
                .insertOrReplaceInTx(Column.class,columns);
    }


}
