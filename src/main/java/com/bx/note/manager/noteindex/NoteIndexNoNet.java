/*
 * Keeps the note index (list entries that point at notes by note id) in the local greenDAO
 * database and answers every query and change from that database alone. Reads come in two forms:
 * asynchronous ones queued on the AsyncSession from GreenDaoManager, whose listener is set before
 * the operation is queued and is called back on the main thread, and synchronous ones run on the
 * inherited mDaoSession in the caller's thread. Most delete, restore and property changes first
 * update the index row, then pass the note id to the inherited noteManager so the note itself
 * follows. The instance is a lazily built singleton, and init runs a one-time migration.
 */
package com.bx.note.manager.noteindex;

import android.text.TextUtils;

import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.NoteBeanDao;
import com.bx.note.greendao.gen.NoteIndexDao;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * 笔记索引查询，更新全部在本地
 */
public class NoteIndexNoNet extends NoteIndexStatus {

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a half-built object.
     */
    private static volatile NoteIndexNoNet sNoteIndexNoNet;

    private NoteIndexNoNet(){

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static NoteIndexNoNet getInstance(){
        if(sNoteIndexNoNet == null){
            synchronized (NoteIndexNoNet.class){
                if(sNoteIndexNoNet == null){
                    sNoteIndexNoNet = new NoteIndexNoNet();
                }
            }
        }
        return sNoteIndexNoNet;
    }

    @Override
    public void init() {
        compatible();
    }

    @Override
    public void compatible() {
        // One-time migration guarded by the boolean "index_compatible" in the "compatible"
        // preference store, which defaults to false on first run.
        boolean isCompatible = ToolUtil.getBoolean(mContext,"compatible","index_compatible",false);
        if(!isCompatible) {
            // All TaskBean rows are loaded synchronously and handed to compatibleNoteIndex to
            // build index entries from them.
            List<TaskBean> taskList = mDaoSession.loadAll(TaskBean.class);
            compatibleNoteIndex(taskList);
            // The flag is saved only after compatibleNoteIndex returns, so if that call throws,
            // the migration runs again on the next init.
            ToolUtil.saveBoolean(mContext,"compatible","index_compatible",true);
        }
    }

    @Override
    public void loadDataLocationThenNet(int page, String type, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadDataLocationThenNet(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadDataLocationThenNet(String type, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadDataNetThenLocation(int page, String type, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadDataNetThenLocation(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadDataNetThenLocation(String type, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadDataNotSave(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void loadNoteIndexForNetMergeLocation(int page, String type, NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void loadNoteIndexForNetMergeLocation(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void loadNoteIndexForNetMergeLocation(String type, NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void setLoadSortType(int type) {
        loadSortType = type;
    }

    @Override
    public int getLoadSortType() {
        return loadSortType;
    }

    @Override
    public void initUploadNoteIndex() {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
                // Only a successful load reaches the cast; a failed operation falls through
                // without any callback.
                if(completedOperation.isCompletedSucessfully()){
                    List<NoteIndex> uploadNoteIndexList = (List<NoteIndex>)completedOperation.getResult();
                }
            }
        });
        asyncSession.loadAll(NoteIndex.class);
    }

    @Override
    public List<NoteIndex> getNeedUpload() {
        return needUploadList;
    }

    @Override
    public void loadData(String type, NoteIndexManager.NoteIndexManagerListener listener) {
        // Adapts the location-listener callbacks of queryNoteIndexList to the manager listener, so
        // an empty result arrives as loadFail rather than as an empty list.
        queryNoteIndexList(type, new NoteIndexManager.LoadNoteIndexForLocationListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> list) {
                listener.loadFinish(list);
            }

            @Override
            public void loadFailed() {
                listener.loadFail();
            }
        });
    }

    @Override
    public void loadData(int page, String type, NoteIndexManager.NoteIndexManagerListener listener) {
        // Same adaptation for a single page of 30 entries; page is 1-based as queryNoteIndexList
        // expects.
        queryNoteIndexList(page, type, new NoteIndexManager.LoadNoteIndexForLocationListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> list) {
                listener.loadFinish(list);
            }

            @Override
            public void loadFailed() {
                listener.loadFail();
            }

        });
    }

    @Override
    public void loadData(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.NoteIndexManagerListener listener) {
        // Same adaptation with the four flag filters; a null flag means no filter on that flag, as
        // described at queryNoteIndexList.
        queryNoteIndexList(page, type, isFavour, isLock, isDone, isDel, new NoteIndexManager.LoadNoteIndexForLocationListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> list) {
                listener.loadFinish(list);
            }

            @Override
            public void loadFailed() {
                listener.loadFail();
            }
        });
    }

    @Override
    public void queryNoteIndexList(String type, NoteIndexManager.LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
                // A successful query that returns no rows is reported through loadFailed just like
                // a failed one, so callers never get an empty list from this path.
                if (completedOperation.isCompletedSucessfully()) {
                    List<NoteIndex> results = (List<NoteIndex>) completedOperation.getResult();
                    if(results != null && results.size() > 0){
                        // The result is re-sorted by NoteIndex's own natural order before
                        // delivery, so that order is what the listener sees.
                        Collections.sort(results);
                        listener.loadSuccessed(results);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        // A null or empty type, or the category string "全部", loads every index row; any other
        // value is matched exactly against CategoryName.
        if(TextUtils.isEmpty(type) || type.equals("全部")) {
            asyncSession.loadAll(NoteIndex.class);
        } else {
            asyncSession.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .build());
        }
    }

    @Override
    public void queryNoteIndexList(int page, String type, NoteIndexManager.LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
                // Empty result and failed operation both end in loadFailed; only a non-empty list
                // reaches loadSuccessed.
                if (completedOperation.isCompletedSucessfully()) {
                    List<NoteIndex> results = (List<NoteIndex>) completedOperation.getResult();
                    if(results != null && results.size() > 0){
                        // The database orders by CreateTime descending, then RootVersion
                        // ascending, to choose which 30 rows make up the page, but this sort then
                        // reorders those rows by NoteIndex's natural order.
                        Collections.sort(results);
                        listener.loadSuccessed(results);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        if(TextUtils.isEmpty(type) || type.equals("全部")) {
            // Pages are 1-based with 30 rows each: page 1 uses offset 0 and rows 0 to 29, page 3
            // uses offset (3-1)*30 = 60 and rows 60 to 89.
            asyncSession.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((page-1)*30)
                    .limit(30)
                    .build());
        } else {
            asyncSession.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((page-1)*30)
                    .limit(30)
                    .build());
        }
    }

    @Override
    public void queryNoteIndexList(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
                if (completedOperation.isCompletedSucessfully()) {
                    List<NoteIndex> results = (List<NoteIndex>) completedOperation.getResult();
                    if(results != null && results.size() > 0){
                        Collections.sort(results);
                        listener.loadSuccessed(results);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        // Each null flag becomes an isNotNull condition rather than no condition, so rows whose
        // column is null are left out even when that flag is not filtered on. With isFavour = true
        // and the other flags null, only favourite rows whose lock, done and delete columns are
        // all set are returned.
        if(TextUtils.isEmpty(type) || type.equals("全部")) {
            asyncSession.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavour==null?NoteIndexDao.Properties.IsFavourite.isNotNull():NoteIndexDao.Properties.IsFavourite.eq(isFavour))
                    .where(isLock==null?NoteIndexDao.Properties.IsLock.isNotNull():NoteIndexDao.Properties.IsLock.eq(isLock))
                    .where(isDone==null?NoteIndexDao.Properties.IsDone.isNotNull():NoteIndexDao.Properties.IsDone.eq(isDone))
                    .where(isDel==null?NoteIndexDao.Properties.IsDel.isNotNull():NoteIndexDao.Properties.IsDel.eq(isDel))
                    .offset((page-1)*30)
                    .limit(30)
                    .build());
        } else {
            // The where calls are ANDed together, and their position after the order clauses does
            // not change the query; paging is the same 30 rows per 1-based page as above.
            asyncSession.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .where(isFavour==null?NoteIndexDao.Properties.IsFavourite.isNotNull():NoteIndexDao.Properties.IsFavourite.eq(isFavour))
                    .where(isLock==null?NoteIndexDao.Properties.IsLock.isNotNull():NoteIndexDao.Properties.IsLock.eq(isLock))
                    .where(isDone==null?NoteIndexDao.Properties.IsDone.isNotNull():NoteIndexDao.Properties.IsDone.eq(isDone))
                    .where(isDel==null?NoteIndexDao.Properties.IsDel.isNotNull():NoteIndexDao.Properties.IsDel.eq(isDel))
                    .offset((page-1)*30)
                    .limit(30)
                    .build());
        }
    }

    @Override
    public void queryNoteIndexList(String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexManager.LoadNoteIndexForLocationListener listener) {

    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexFirst(String type) {
        // A null type returns the newest non-deleted entry outside the "待办" category; otherwise it
        // returns the newest non-deleted entry in that exact category. The result is a list of at
        // most one element, empty when nothing matches.
        if(type == null) {
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.notEq("待办"),NoteIndexDao.Properties.IsDel.eq(false))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .limit(1)
                    .list();
        } else {
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type),NoteIndexDao.Properties.IsDel.eq(false))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .limit(1)
                    .list();
        }
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(int page, String type) {
        return null;
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(String type) {
        // Runs on the caller's thread; null loads every row with no filter, while any other value,
        // including an empty string, matches CategoryName exactly.
        if(type == null) {
            return mDaoSession.loadAll(NoteIndex.class);
        } else {
            return mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq(type))
                .list();
        }
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel) {
        return null;
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel) {
        return null;
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexForNoteInd(String noteInd) {
        // Returns every row with this note id, possibly empty; callers that expect one entry per
        // note take the first.
        return mDaoSession.queryBuilder(NoteIndex.class)
            .where(NoteIndexDao.Properties.NoteId.eq(noteInd))
                .list();
    }

    @Override
    public void queryNoteForDate(String date, NoteIndexManager.LoadNoteIndexForLocationListener listener) {

    }

    @Override
    public void loadRycData(NoteIndexManager.NoteIndexManagerListener listener) {
        // Only the success callback is forwarded to the manager listener; a failure gives the
        // caller no callback.
        loadRcyNoteIndexForNet(new NoteIndexManager.LoadNoteIndexMergeListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> list) {
                listener.loadFinish(list);
            }

            @Override
            public void loadFailed() {

            }
        });

    }

    @Override
    public void loadRcyNoteIndexForNet(NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void parseNoteIndexBean(int page, String type, NoteIndexInfo noteIndexInfo, NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void parseNoteIndexBean(int page, String type, Boolean isFavour, Boolean isLock, Boolean isDone, Boolean isDel, NoteIndexInfo noteIndexInfo, NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void parseNoteIndexBean(String type, NoteIndexInfo noteIndexInfo, NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

    @Override
    public void saveInDB(List<NoteIndex> list) {
        // insertOrReplaceInTx writes the whole list in one transaction on the async thread, and
        // rows whose key already exists are overwritten; the call returns before the write
        // finishes.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
            }
        });
        asyncSession.insertOrReplaceInTx(NoteIndex.class,list);
    }

    @Override
    public void saveInDB(List<NoteIndex> list, NoteIndexManager.NoteIndexManagerListener listener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
            }
        });
        asyncSession.insertOrReplaceInTx(NoteIndex.class,list);
    }

    @Override
    public void addNoteIndex(NoteIndex noteIndex) {
        // Synchronous write on the caller's thread; an entry with an existing key replaces the
        // stored row.
        mDaoSession.insertOrReplace(noteIndex);
    }

    @Override
    public void delNoteIndex(NoteIndex noteIndex) {
        // Rows are looked up by note id and the index is written back only if an equal object (by
        // NoteIndex.equals) is already stored; the note is passed to noteManager.delNote either
        // way.
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteIndex.getNoteId()))
                .build()
                .list();
        if(noteIndexList != null && noteIndexList.contains(noteIndex)){
            mDaoSession.insertOrReplace(noteIndex);
        }
        noteManager.delNote(noteIndex.getNoteId());
    }

    @Override
    public void removeNoteIndex(NoteIndex noteIndex) {
        // The row is deleted only when an equal entry with the same note id is stored, but
        // noteManager.removeNote runs regardless, so the note is removed even if the index was not
        // found.
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteIndex.getNoteId()))
                .build()
                .list();
        if(noteIndexList != null && noteIndexList.contains(noteIndex)){
            mDaoSession.delete(noteIndex);
        }
        noteManager.removeNote(noteIndex.getNoteId());
    }

    @Override
    public void removeNoteIndexInLocation(NoteIndex noteIndex) {
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteIndex.getNoteId()))
                .build()
                .list();
        if(noteIndexList != null && noteIndexList.contains(noteIndex)){
            mDaoSession.delete(noteIndex);
        }
        noteManager.removeNote(noteIndex.getNoteId());
    }

    @Override
    public void removeNoteIndexInLocation(String noteInd) {
        // Deletes only the first row found for this note id, and removes the note only when such a
        // row exists; an unknown id does nothing.
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteInd))
                .list();
        if(noteIndexList != null && noteIndexList.size() > 0){
            NoteIndex noteIndex = noteIndexList.get(0);
            mDaoSession.delete(noteIndex);
            noteManager.removeNote(noteInd);
        }
    }

    @Override
    public void removeColumnWithUpdateNoteIndex(String typeName) {
        //查询分类下所有笔记
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq(typeName))
                .list();
        //update 一条笔记和索引
        for(NoteIndex noteIndex : noteIndexList){
            // Each entry of the removed category is moved to "随记", marked deleted and
            // unfavourited, so it leaves the category's lists but stays in the table.
            noteIndex.setCategoryName("随记");
            noteIndex.setIsDel(true);
            noteIndex.setIsFavourite(false);
            //加版本标识
            String version = noteIndex.getVersion();
            // Version is stored as a decimal string: "4" becomes 5 and is saved as "5". A null or
            // non-numeric version throws NumberFormatException, which stops the loop with earlier
            // entries already saved.
            int newVersion = Integer.parseInt(version)+1;
            noteIndex.setVersion(newVersion+"");
            // Goes through updateNoteIndex, so the change is saved only because the entry was just
            // read from the table and an equal row exists.
            updateNoteIndex(noteIndex);
        }
    }

    @Override
    public void removeNoteIndexForKeyStr(String keyStr) {
        // Matches NoteServiceType exactly, and each match goes through removeNoteIndex, so both
        // the index row and its note are removed.
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteServiceType.eq(keyStr))
                .list();
        if(noteIndexList != null && noteIndexList.size() > 0){
            for(NoteIndex noteIndex : noteIndexList){
                removeNoteIndex(noteIndex);
            }
        }
    }

    @Override
    public void restoreNoteIndex(NoteIndex noteIndex) {
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteIndex.getNoteId()))
                .build()
                .list();
        // As in delNoteIndex, the entry is written back only when it is already stored, and
        // noteManager.restoreNote is then called for the note id in every case.
        if(noteIndexList != null && noteIndexList.contains(noteIndex)){
            mDaoSession.insertOrReplace(noteIndex);
        }
        noteManager.restoreNote(noteIndex.getNoteId());
    }

    @Override
    public void updateNoteIndex(NoteIndex noteIndex) {
        // Saves only an existing entry: the write happens when the rows for this note id contain
        // an object equal to the one passed, so a new entry is never inserted here.
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteIndex.getNoteId()))
                .build()
                .list();
        if(noteIndexList != null && noteIndexList.contains(noteIndex)){
            mDaoSession.insertOrReplace(noteIndex);
        }
    }

    @Override
    public void updateNoteIndex(NoteIndex noteIndex, int type, NoteIndexManager.OnPropertyChanged changed) {
        List<NoteIndex> noteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteIndex.getNoteId()))
                .build()
                .list();
        // The index row is saved first, under the same existing-row rule as the one-argument
        // overload; then only the flag named by type is pushed to the note, and the note manager's
        // result is relayed to changed.
        if(noteIndexList != null && noteIndexList.contains(noteIndex)){
            mDaoSession.insertOrReplace(noteIndex);
        }
        // 0：收藏，1：完成，2：加锁
        if(type == FAVOUR){
            noteManager.updateNoteFavour(noteIndex.getNoteId(), noteIndex.getIsFavourite(), new NoteManager.PropertyListener() {
                @Override
                public void success() {
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        } else if(type == DONE){
            noteManager.updateNoteDone(noteIndex.getNoteId(), noteIndex.getIsDone(), new NoteManager.PropertyListener() {
                @Override
                public void success() {
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        } else if(type == LOCK){
            noteManager.updateNoteLock(noteIndex.getNoteId(), noteIndex.getIsLock(), new NoteManager.PropertyListener() {
                @Override
                public void success() {
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        }
    }

    @Override
    public void updateNoteIndexNotSave(NoteIndex noteIndex, int type, NoteIndexManager.OnPropertyChanged changed) {

    }

    @Override
    public void getNoteIndexForId(String id, NoteIndexManager.OnGetNoteIndexListener listener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation completedOperation) {
                // isCompleted is also true for a failed operation, in which case the result can be
                // null and the listener receives null; a successful query with no match also
                // yields null.
                if (completedOperation.isCompleted()) {
                    List<NoteIndex> results = (List<NoteIndex>) completedOperation.getResult();
                    NoteIndex noteIndex = results != null && results.size() > 0 ? results.get(0) : null;
                    listener.getNote(noteIndex);
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(id))
                .build());
    }

    @Override
    public NoteIndex getNoteIndexForId(String id) {
        // Synchronous lookup limited to one row; returns null when no entry has this note id.
        List<NoteIndex> results = mDaoSession.queryBuilder(NoteIndex.class).where(NoteIndexDao.Properties.NoteId.eq(id))
                .limit(1).list();
        return results.size() > 0 ? results.get(0) : null;
    }

    @Override
    public List<NoteIndex> getNoteIndexFilterRcy(List<NoteIndex> noteIndexList) {
        // Returns a new list holding only entries whose delete flag is false, in input order; a
        // null or empty input gives an empty list.
        List<NoteIndex> indexList = new ArrayList<>();
        if(noteIndexList != null && noteIndexList.size() > 0){
            for(NoteIndex noteIndex : noteIndexList){
                boolean isDel = noteIndex.getIsDel();
                if(!isDel) {
                    indexList.add(noteIndex);
                }
            }
        }
        return indexList;
    }

    @Override
    public List<NoteIndex> getNoteIndexWithRcy(List<NoteIndex> noteIndexList) {
        // Complement of getNoteIndexFilterRcy: keeps only entries whose delete flag is true, again
        // in a new list with input order kept.
        List<NoteIndex> indexList = new ArrayList<>();
        if(noteIndexList != null && noteIndexList.size() > 0){
            for(NoteIndex noteIndex : noteIndexList){
                boolean isDel = noteIndex.getIsDel();
                if(isDel) {
                    indexList.add(noteIndex);
                }
            }
        }
        return indexList;
    }

    @Override
    public void getNoteIndexForKeyStr(String keyStr, NoteIndexManager.NoteIndexManagerListener listener) {
        try {
            List<NoteIndex> noteIndexList = new ArrayList<>();
            // Each term is wrapped as LIKE '%keyStr%', so a match anywhere in any of the five
            // NoteBean columns counts, and any % or _ typed by the user acts as an SQL wildcard.
            List<NoteBean> noteBeanList = mDaoSession.queryBuilder(NoteBean.class)
                    .whereOr(
                            NoteBeanDao.Properties.Title.like("%" + keyStr + "%"),
                            NoteBeanDao.Properties.Week.like("%" + keyStr + "%"),
                            NoteBeanDao.Properties.MakeTime.like("%" + keyStr + "%"),
                            NoteBeanDao.Properties.LabelBeanList.like("%" + keyStr + "%"),
                            NoteBeanDao.Properties.EditDataBeanList.like("%" + keyStr + "%")
                    )
                    .build()
                    .list();
            if(noteBeanList != null && noteBeanList.size() > 0) {
                for (NoteBean noteBean : noteBeanList) {
                    // NoteBean.token is the link to NoteIndex.noteId, and only the first index row
                    // per note is added, so a note without an index entry is skipped.
                    List<NoteIndex> indexList = mDaoSession.queryBuilder(NoteIndex.class)
                            .where(NoteIndexDao.Properties.NoteId.eq(noteBean.getToken()))
                            .build()
                            .list();
                    if(indexList != null && indexList.size() > 0) {
                        noteIndexList.add(indexList.get(0));
                    }
                }
            }
            // Runs synchronously on the caller's thread; a search with no hits still ends in
            // loadFinish with an empty list, while any exception ends in loadFail.
            listener.loadFinish(noteIndexList);
        } catch (Exception e){
            e.printStackTrace();
            listener.loadFail();
        }
    }

    @Override
    public void getNoteIndexForKeyStr(int page,String keyStr, NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void getNoteindexForKey(int page,String key, NoteIndexManager.NoteIndexManagerSearchListener listener) {
        try {
            List<NoteIndex> noteIndexList = new ArrayList<>();
            List<NoteBean> noteBeanList = mDaoSession.queryBuilder(NoteBean.class)
                    .whereOr(
                            NoteBeanDao.Properties.Title.like("%" + key + "%"),
                            NoteBeanDao.Properties.Week.like("%" + key + "%"),
                            NoteBeanDao.Properties.MakeTime.like("%" + key + "%"),
                            NoteBeanDao.Properties.LabelBeanList.like("%" + key + "%"),
                            NoteBeanDao.Properties.EditDataBeanList.like("%" + key + "%")
                    )
                    .build()
                    .list();
            if(noteBeanList != null && noteBeanList.size() > 0) {
                for (NoteBean noteBean : noteBeanList) {
                    List<NoteIndex> indexList = mDaoSession.queryBuilder(NoteIndex.class)
                            .where(NoteIndexDao.Properties.NoteId.eq(noteBean.getToken()))
                            .build()
                            .list();
                    if(indexList != null && indexList.size() > 0) {
                        noteIndexList.add(indexList.get(0));
                    }
                }
            }
            // The key is passed back with the results so the listener can tell which search they
            // answer; the search itself is the same as getNoteIndexForKeyStr.
            listener.searchFinish(key,noteIndexList);
        } catch (Exception e){
            e.printStackTrace();
            listener.loadFail();
        }
    }


    @Override
    public void uploadNoteState(String noteId, String opt) {

    }

    @Override
    public List<NoteIndex> getRemindTimeTodoNoteIndex() {
        // Only entries in the "待办" category are candidates; the rest of the filtering is done in
        // memory.
        List<NoteIndex> todoNoteIndexList = mDaoSession.queryBuilder(NoteIndex.class)
              .where(NoteIndexDao.Properties.CategoryName.eq("待办")).list();
        long currentMillis = System.currentTimeMillis();
        List<NoteIndex> sortIndexList = new ArrayList<>();
        try {
            if (todoNoteIndexList != null && todoNoteIndexList.size() > 0) {
                for (NoteIndex noteIndex : todoNoteIndexList) {
                    if (!TextUtils.isEmpty(noteIndex.getRemindTime())) {
                        // Keeps unfinished entries whose reminder is at or after now: with now at
                        // 1000 and reminders 900, 1200 and 1500, only 1200 and 1500 stay.
                        if (!noteIndex.getIsDone() && noteIndex.getRemindTimeLong() >= currentMillis) {
                            sortIndexList.add(noteIndex);
                        }
                    }
                }
                // Sorted by reminder time, earliest first, so the next reminder due is at index 0.
                Collections.sort(sortIndexList, new Comparator<NoteIndex>() {
                    @Override
                    public int compare(NoteIndex arg0, NoteIndex arg1) {
                        long time1 = arg0.getRemindTimeLong();
                        long time2 = arg1.getRemindTimeLong();
                        return Long.compare(time1, time2);
                    }
                });
            }
        } catch (Exception e){
            LogUtil.log("widget taskManager error : " + e.getMessage());
            e.printStackTrace();
        }
        return sortIndexList;
    }

    @Override
    public void getNoteIndexForDate(int year, int month, int day, NoteIndexManager.LoadNoteIndexForDateListener listener){
        // Loading goes through loadData with a null type, which ends in asyncSession.loadAll, so
        // every index row is read before filtering by date.
        setLoadSortType(LOCATION_NET);
        loadData(null,new NoteIndexManager.NoteIndexManagerListener(){
            @Override
            public void loadFinish(List<NoteIndex> list) {
                //过滤出对应日期的笔记
                List<NoteIndex> noteIndexList = new ArrayList<>();
                // Year, month and day must all match the requested values; the matches are then
                // sorted by NoteIndex's natural order before delivery on the main thread.
                for(NoteIndex noteIndex : list){
                    if(noteIndex.getYear() == year && noteIndex.getMonth() == month
                        && noteIndex.getDay() == day){
                        noteIndexList.add(noteIndex);
                    }
                }
                //排序
                Collections.sort(noteIndexList);
                listener.loadDateNoteIndex(noteIndexList);
            }

            // An empty table is reported through this callback, which does nothing, so the date
            // listener receives no call in that case.
            @Override
            public void loadFail() {

            }
        });
    }

    @Override
    public List<NoteIndex> getNoteIndexForDateWithSync(int year, int month, int day) {
        List<NoteIndex> indexList = new ArrayList<>();
        // Loads the whole table on the caller's thread and keeps the rows whose year, month and
        // day all equal the arguments, in load order and without sorting.
        List<NoteIndex> allNoteIndexList = mDaoSession.loadAll(NoteIndex.class);
        if(allNoteIndexList != null){
            for(NoteIndex noteIndex : allNoteIndexList){
                if(noteIndex.getYear() == year && noteIndex.getMonth() == month
                        && noteIndex.getDay() == day){
                    indexList.add(noteIndex);
                }
            }
        }
        return indexList;
    }

}
