/*
 * Keeps a local greenDAO table of NoteIndex rows in step with a server list, and answers list,
 * filter, date, search and reminder queries over that table. Each load takes its order from the
 * shared loadSortType: either network first with a fallback to the local table, or local table
 * first with a fallback to the network. A server reply is parsed on a new thread under the class
 * lock. There its rows are merged with the matching local rows by comparing lastVersion and the
 * numeric version, local rows that clash are renamed into conflict notes, and the merged list is
 * sorted, delivered and written back with insertOrReplace. Delete, remove, restore and flag edits
 * write the row, pass the change to the note manager and in several cases report the operation to
 * the server without waiting for a reply.
 */
package com.bx.note.manager.noteindex;

import android.text.TextUtils;

import com.bx.note.NoteApplication;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.bean.NoteIndexInfo;
import com.bx.note.bean.ResultInfo;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.NoteBeanDao;
import com.bx.note.greendao.gen.NoteIndexDao;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.note.NoteStatus;
import com.bx.note.model.ModelCallback;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.NetWorkUtils;
import com.bx.note.utils.ReportUitls;
import com.bx.note.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * One shared instance reached through getInstance. The DAO session, request models, version, sort
 * mode and cached lists are fields declared outside this class, so every caller reads and changes
 * the same values through it.
 */
public class NoteIndexNet extends NoteIndexStatus {
    /**
     * Marked volatile so that a thread reading a non-null reference outside the lock in
     * getInstance also sees a fully constructed object.
     */
    private static volatile NoteIndexNet sNoteIndexNet;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private NoteIndexNet() {

    }

    public static NoteIndexNet getInstance() {
        // The first null check avoids taking the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance. The
        // class object used as the lock is also the lock that serialises reply parsing.
        if (null == sNoteIndexNet)
            synchronized (NoteIndexNet.class) {
                if (null == sNoteIndexNet) {
                    sNoteIndexNet = new NoteIndexNet();
                }
            }
        return sNoteIndexNet;
    }

    @Override
    public void init() {
        // Initialisation consists only of the one-time TaskBean migration.
        compatible();
    }

    @Override
    public void compatible() {
        // The flag lives in the preference group "compatible" under the key "index_compatible" and
        // defaults to false, so the first init on a fresh install runs the conversion.
        boolean isCompatible = ToolUtil.getBoolean(mContext, "compatible", "index_compatible",
                false);
        if (!isCompatible) {
            //旧任务只转换一次，全部存为索引
            List<TaskBean> allTaskBeans = mDaoSession.loadAll(TaskBean.class);
            // Every stored TaskBean goes to compatibleNoteIndex in one batch. The flag is saved
            // only after that call returns, so an exception thrown there leaves the flag false and
            // the conversion runs again on the next init.
            compatibleNoteIndex(allTaskBeans);
            ToolUtil.saveBoolean(mContext, "compatible", "index_compatible", true);
        }
    }

    @Override
    public void setLoadSortType(int type) {
        // Shared mode read by every loadData overload. getNoteIndexForDate also overwrites it with
        // LOCATION_NET.
        loadSortType = type;
    }

    @Override
    public int getLoadSortType() {
        return loadSortType;
    }

    @Override
    public void initUploadNoteIndex() {
        // Queues a read of every NoteIndex row on greenDAO's async worker. The listener is
        // registered before the operation is queued so that the completion is delivered to it on
        // the main thread.
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteIndex> indexList = (List<NoteIndex>) operation.getResult();
                    LogUtil.log("");
                }
            }
        });
        asyncSessionInstance.loadAll(NoteIndex.class);

    }

    @Override
    public List<NoteIndex> getNeedUpload() {
        // Returns the field itself and not a copy, so callers see the same list and any changes
        // made to it.
        return needUploadList;
    }

    @Override
    public void loadData(String type,
                         final NoteIndexManager.NoteIndexManagerListener listener) {
        // Any value other than NET_LOCATION, including LOCATION_NET, takes the local-first path.
        if (loadSortType == NET_LOCATION) {
            loadDataNetThenLocation(type, listener);
        } else {
            loadDataLocationThenNet(type, listener);
        }
    }

    @Override
    public void loadData(final int offset, String type,
                         final NoteIndexManager.NoteIndexManagerListener listener) {
        // Same dispatch as the unpaged overload. offset is a 1-based page number that is passed
        // through unchanged to both the server request and the local page query.
        if (loadSortType == NET_LOCATION) {
            loadDataNetThenLocation(offset, type, listener);
            LogUtil.log("todo offset net_location");
        } else {
            LogUtil.log("todo offset location_net");
            loadDataLocationThenNet(offset, type, listener);
        }
    }

    @Override
    public void loadData(int offset, String type, final Boolean isFavourite, final Boolean isLock, final
    Boolean isDone
            , final Boolean isDel, final NoteIndexManager.NoteIndexManagerListener listener) {
        // Dispatch with the four Boolean filters passed through. A null filter means that flag is
        // not restricted to one value.
        if (loadSortType == NET_LOCATION) {
            loadDataNetThenLocation(offset, type, isFavourite, isLock, isDone, isDel, listener);
            LogUtil.log("todo offset net_location");
        } else {
            LogUtil.log("todo offset location_net");
            loadDataLocationThenNet(offset, type, isFavourite, isLock, isDone, isDel, listener);
        }

    }

    @Override
    public void loadDataNotSave(int offset, String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel, final NoteIndexManager.NoteIndexManagerListener listener) {
        // Network-only load. It does not merge, sort or save. Without a connection the listener
        // fails at once, with no local fallback.
        if (NetWorkUtils.getInstance().isNetWorkConnection()) {
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put("UserId", NoteApplication.userId);
            LogUtil.log("freenote Userid getNoteIndex :" + NoteApplication.userId);
            // version is sent only when it is non-empty, so a null or empty version leaves the key
            // out of the request.
            if (!TextUtils.isEmpty(version))
                parames.put("version", version);
            // Page numbers start at 1 and the page size is fixed at 30. This matches the local
            // paging elsewhere in the class, where page n starts at row (n - 1) * 30.
            parames.put("page", offset);
            parames.put("pageSize", 30);//每页数量
            if (!TextUtils.isEmpty(type))
                parames.put("categoryName", type);
            parames.put("apiver", "v2");
            // Each flag becomes the string "1" or "0" and is left out when null. For example,
            // isFavourite true, isLock null, isDone false and isDel false send isFavourite=1,
            // isDone=0 and isDel=0, with no isLock key.
            if(isFavourite!=null){
                if(isFavourite)
                    parames.put("isFavourite", "1");
                else
                    parames.put("isFavourite", "0");
            }
            if(isLock!=null){
                if(isLock)
                    parames.put("isLock", "1");
                else
                    parames.put("isLock", "0");
            }
            if(isDone!=null){
                if(isDone)
                    parames.put("isDone", "1");
                else
                    parames.put("isDone", "0");
            }
            if(isDel!=null){
                if(isDel)
                    parames.put("isDel", "1");
                else
                    parames.put("isDel", "0");
            }

            // The reply goes straight to the caller's listener. None of the merge or database
            // steps used by the other network loads happen here.
            noteIndexModel.request(parames, new ModelCallback<NoteIndexInfo>() {
                @Override
                public void successed(NoteIndexInfo noteInfo) {
                    // A null reply or any code other than 200 reports failure. On 200 the server
                    // rows are handed over unchanged and unsorted, so a null rows list reaches
                    // loadFinish as null.
                    if (null != noteInfo && noteInfo.getCode() == 200) {
                        List<NoteIndex> indexList = noteInfo.getData().getRows();
                        listener.loadFinish(indexList);
                    } else {
                        listener.loadFail();
                    }
                }

                @Override
                public void failed() {
                    listener.loadFail();
                }
            });
        } else {
            // Offline case: failure is reported synchronously, before this method returns.
            listener.loadFail();
        }
    }

    @Override
    public void loadDataNetThenLocation(String type,
                                        final NoteIndexManager.NoteIndexManagerListener listener) {
        // Network first. The merge method already falls back to the local table on a failed
        // request or a missing connection, so this only adapts the merge listener's callbacks to
        // the manager listener.
        loadNoteIndexForNetMergeLocation(type, new NoteIndexManager.LoadNoteIndexMergeListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> indexs) {
                listener.loadFinish(indexs);
                LogUtil.log("queryNote net loadSuccessed" + indexs.size());
            }

            @Override
            public void loadFailed() {
                listener.loadFail();
                LogUtil.log("queryNote net loadFail");
            }
        });
    }

    @Override
    public void loadDataNetThenLocation(int offset, String type,
                                        final NoteIndexManager.NoteIndexManagerListener listener) {
        // Paged network-first load. The server page and the local page with the same number are
        // merged together.
        loadNoteIndexForNetMergeLocation(offset, type, new NoteIndexManager.LoadNoteIndexMergeListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> indexs) {
                listener.loadFinish(indexs);
                LogUtil.log("queryNote net loadSuccessed" + indexs.size());
            }

            @Override
            public void loadFailed() {
                listener.loadFail();
                LogUtil.log("queryNote net loadFail");
            }
        });
    }

    @Override
    public void loadDataNetThenLocation(int offset, String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel, final NoteIndexManager.NoteIndexManagerListener listener) {
        // Filtered, paged network-first load. Each filter reaches both the request parameters and
        // the local page query used in the merge.
        loadNoteIndexForNetMergeLocation(offset, type, isFavourite, isLock, isDone
                , isDel, new NoteIndexManager.LoadNoteIndexMergeListener() {
                    @Override
                    public void loadSuccessed(List<NoteIndex> indexs) {
                        listener.loadFinish(indexs);
                        LogUtil.log("queryNote net loadSuccessed" + indexs.size());
                    }

                    @Override
                    public void loadFailed() {
                        listener.loadFail();
                        LogUtil.log("queryNote net loadFail");
                    }
                });
    }

    @Override
    public void loadDataLocationThenNet(final String type,
                                        final NoteIndexManager.NoteIndexManagerListener listener) {
        // Local first. A non-empty local result completes the load. An empty result or a failed
        // query falls through to the network-first load, which may itself fall back to the local
        // table when the request fails.
        queryNoteIndexList(type, new NoteIndexManager.LoadNoteIndexForLocationListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> indexs) {
                listener.loadFinish(indexs);
                LogUtil.log("queryNote loadSuccessed " + indexs.size());
            }

            @Override
            public void loadFailed() {
                //执行去网络加载
                LogUtil.log("queryNote loadFailed");
                // type is declared final so that this nested callback can reuse it for the network
                // request.
                loadDataNetThenLocation(type, new NoteIndexManager.NoteIndexManagerListener() {
                    @Override
                    public void loadFinish(List<NoteIndex> indexs) {
                        listener.loadFinish(indexs);
                        LogUtil.log("queryNote net loadSuccessed" + indexs.size());
                    }

                    @Override
                    public void loadFail() {
                        listener.loadFail();
                        LogUtil.log("queryNote net loadFail");
                    }
                });

            }
        });
    }

    @Override
    public void loadDataLocationThenNet(final int offset, final String type,
                                        final NoteIndexManager.NoteIndexManagerListener listener) {
        // The local page for offset, 30 rows long, is tried first. Only an empty page or a failed
        // query triggers the network.
        queryNoteIndexList(offset, type, new NoteIndexManager.LoadNoteIndexForLocationListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> indexs) {
                listener.loadFinish(indexs);
                LogUtil.log("queryNote loadSuccessed " + indexs.size());
            }

            @Override
            public void loadFailed() {
                //执行去网络加载
                LogUtil.log("queryNote loadFailed");
                // The network fallback requests the same page number from the server.
                loadDataNetThenLocation(offset, type, new NoteIndexManager.NoteIndexManagerListener() {
                    @Override
                    public void loadFinish(List<NoteIndex> indexs) {
                        listener.loadFinish(indexs);
                        LogUtil.log("queryNote net loadSuccessed" + indexs.size());
                    }

                    @Override
                    public void loadFail() {
                        listener.loadFail();
                        LogUtil.log("queryNote net loadFail");
                    }
                });
            }
        });
    }

    @Override
    public void loadDataLocationThenNet(final int offset, final String type, final Boolean isFavourite,
                                        final Boolean isLock, final Boolean isDone
            , final Boolean isDel, final NoteIndexManager.NoteIndexManagerListener listener) {
        // The local page is narrowed by the four flags before deciding whether the network is
        // needed. An empty filtered page therefore goes to the server even when other local rows
        // exist.
        queryNoteIndexList(offset, type, isFavourite, isLock, isDone, isDel, new NoteIndexManager
                .LoadNoteIndexForLocationListener() {
            @Override
            public void loadSuccessed(List<NoteIndex> indexs) {
                listener.loadFinish(indexs);
                LogUtil.log("queryNote loadSuccessed " + indexs.size());
            }

            @Override
            public void loadFailed() {
                //执行去网络加载
                LogUtil.log("queryNote loadFailed");
                // The same filters and page are sent to the network-first path so that the
                // fallback answers the same question.
                loadDataNetThenLocation(offset, type, isFavourite, isLock, isDone, isDel,
                        new NoteIndexManager.NoteIndexManagerListener() {
                            @Override
                            public void loadFinish(List<NoteIndex> indexs) {
                                listener.loadFinish(indexs);
                                LogUtil.log("queryNote net loadSuccessed" + indexs.size());
                            }

                            @Override
                            public void loadFail() {
                                listener.loadFail();
                                LogUtil.log("queryNote net loadFail");
                            }
                        });
            }
        });
    }

    @Override
    public void loadNoteIndexForNetMergeLocation(final String type,
                                                 final NoteIndexManager.LoadNoteIndexMergeListener listener) {
        // With a connection the whole list is requested and merged. Without one, the local table
        // is read synchronously on the calling thread instead.
        if (NetWorkUtils.getInstance().isNetWorkConnection()) {
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put("UserId", NoteApplication.userId);
            LogUtil.log("freenote Userid getNoteIndex :" + NoteApplication.userId);
            if (!TextUtils.isEmpty(version))
                parames.put("version", version);
            // Page 1 with pageSize Integer.MAX_VALUE asks the server for every matching row in a
            // single reply.
            parames.put("page", new Integer(1));
            parames.put("pageSize", Integer.MAX_VALUE);//每页数量
            // A null or empty type omits the category, so the server applies no category filter.
            // The local fallback below treats only null as no filter and matches an empty string
            // against CategoryName.
            if (!TextUtils.isEmpty(type))
                parames.put("categoryName", type);
            parames.put("apiver", "v2");
            noteIndexModel.request(parames, new ModelCallback<NoteIndexInfo>() {
                @Override
                public void successed(final NoteIndexInfo noteIndexInfo) {
                    // Parsing and merging run on a newly started thread. The lock on
                    // NoteIndexNet.class makes replies that arrive close together merge and save
                    // one after another instead of interleaving their reads and writes of the
                    // local table.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (NoteIndexNet.class) {
                                parseNoteIndexBean(type, noteIndexInfo, listener);
                            }
                        }
                    }).start();
                }

                @Override
                public void failed() {
                    // When the request fails, the local rows for the type are read on the
                    // callback's thread. An empty result is reported as failure, not as an empty
                    // success.
                    List<NoteIndex> indexList = syncQueryNoteIndexList(type);
                    if (null != indexList && indexList.size() > 0) {
                        // Re-sorted with NoteIndex's natural ordering, the same ordering applied
                        // to merged server results, so both sources reach the listener in the same
                        // order.
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                }
            });
        } else {
            // Offline path with the same rule: a non-empty local list succeeds and an empty one
            // fails.
            List<NoteIndex> indexList = syncQueryNoteIndexList(type);
            if (null != indexList && indexList.size() > 0) {
                Collections.sort(indexList);
                listener.loadSuccessed(indexList);
            } else {
                listener.loadFailed();
            }
        }
    }

    @Override
    public void loadNoteIndexForNetMergeLocation(final int offset, final String type,
                                                 final NoteIndexManager.LoadNoteIndexMergeListener listener) {
        if (NetWorkUtils.getInstance().isNetWorkConnection()) {
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put("UserId", NoteApplication.userId);
            LogUtil.log("freenote Userid getNoteIndex :" + NoteApplication.userId);
            if (!TextUtils.isEmpty(version))
                parames.put("version", version);
            // offset is sent as the page number. The local fallback reads rows (offset - 1) * 30
            // onward, so page 2 covers local rows 30 to 59.
            parames.put("page", offset);
            parames.put("pageSize", 30);//每页数量
            if (!TextUtils.isEmpty(type))
                parames.put("categoryName", type);
            parames.put("apiver", "v2");
            noteIndexModel.request(parames, new ModelCallback<NoteIndexInfo>() {
                @Override
                public void successed(final NoteIndexInfo noteIndexInfo) {
                    // Same threading and locking as the unpaged load, with the page number passed
                    // on to the merge.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (NoteIndexNet.class) {
                                parseNoteIndexBean(offset, type, noteIndexInfo, listener);
                            }
                        }
                    }).start();
                }

                @Override
                public void failed() {
                    // The fallback reads the same local page and category as the request asked
                    // for.
                    List<NoteIndex> indexList = syncQueryNoteIndexList(offset, type);
                    if (null != indexList && indexList.size() > 0) {
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                }
            });
        } else {
            List<NoteIndex> indexList = syncQueryNoteIndexList(offset, type);
            if (null != indexList && indexList.size() > 0) {
                Collections.sort(indexList);
                listener.loadSuccessed(indexList);
            } else {
                listener.loadFailed();
            }
        }
    }

    @Override
    public void loadNoteIndexForNetMergeLocation(final int offset, final String type, final Boolean isFavourite,
                                                 final Boolean isLock, final Boolean isDone
            , final Boolean isDel, final NoteIndexManager.LoadNoteIndexMergeListener listener) {
        if (NetWorkUtils.getInstance().isNetWorkConnection()) {
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put("UserId", NoteApplication.userId);
            LogUtil.log("freenote Userid getNoteIndex :" + NoteApplication.userId);
            if (!TextUtils.isEmpty(version))
                parames.put("version", version);
            parames.put("page", offset);
            parames.put("pageSize", 30);//每页数量
            if (!TextUtils.isEmpty(type))
                parames.put("categoryName", type);
            parames.put("apiver", "v2");
            // A non-null flag is sent as "1" or "0" and a null flag is left out. Locally, a null
            // flag becomes an IS NOT NULL clause, which still excludes rows whose column is null.
            if(isFavourite!=null){
                if(isFavourite)
                    parames.put("isFavourite", "1");
                else
                    parames.put("isFavourite", "0");
            }
            if(isLock!=null){
                if(isLock)
                    parames.put("isLock", "1");
                else
                    parames.put("isLock", "0");
            }
            if(isDone!=null){
                if(isDone)
                    parames.put("isDone", "1");
                else
                    parames.put("isDone", "0");
            }
            if(isDel!=null){
                if(isDel)
                    parames.put("isDel", "1");
                else
                    parames.put("isDel", "0");
            }
            noteIndexModel.request(parames, new ModelCallback<NoteIndexInfo>() {
                @Override
                public void successed(final NoteIndexInfo noteIndexInfo) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (NoteIndexNet.class) {
                                // The filters travel with the reply so that mergeLocation reads
                                // the local page under the same restrictions as the server page.
                                parseNoteIndexBean(offset, type, isFavourite, isLock, isDone, isDel, noteIndexInfo, listener);
                            }
                        }
                    }).start();
                }

                @Override
                public void failed() {
                    // The failure fallback uses the filtered local page. An empty page is reported
                    // as failure.
                    List<NoteIndex> indexList = syncQueryNoteIndexList(offset, type, isFavourite, isLock, isDone, isDel);
                    if (null != indexList && indexList.size() > 0) {
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                }
            });
        } else {
            List<NoteIndex> indexList = syncQueryNoteIndexList(offset, type, isFavourite, isLock, isDone, isDel);
            if (null != indexList && indexList.size() > 0) {
                Collections.sort(indexList);
                listener.loadSuccessed(indexList);
            } else {
                listener.loadFailed();
            }
        }
    }

    @Override
    public void queryNoteIndexList(String type,
                                   final NoteIndexManager.LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // Completion runs on the main thread. An empty list is treated the same as a failed
        // operation, so local-first callers fall through to the network.
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteIndex> indexList = (List<NoteIndex>) operation.getResult();
                    if (null != indexList && indexList.size() > 0) {
                        // The database order is replaced by NoteIndex's natural ordering before
                        // delivery.
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        // A null or empty type, or the literal "全部", loads every row. Any other value must match
        // CategoryName exactly.
        if (!TextUtils.isEmpty(type) && !type.equals("全部")) {
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .build());
        } else {
            asyncSessionInstance.loadAll(NoteIndex.class);
        }
    }

    @Override
    public void queryNoteIndexList(int offset, String type, final NoteIndexManager.LoadNoteIndexForLocationListener
            listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // Same completion rules as the unpaged query: sort on success, fail on an empty page or an
        // error.
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteIndex> indexList = (List<NoteIndex>) operation.getResult();
                    if (null != indexList && indexList.size() > 0) {
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        if (!TextUtils.isEmpty(type) && !type.equals("全部")) {
            // Rows are ordered by newest CreateTime, ties broken by ascending RootVersion, then
            // cut to 30 rows starting at (offset - 1) * 30. Offset 1 reads rows 0 to 29 and offset
            // 3 skips 60. The database order decides which rows land on the page; the callback
            // then re-sorts them.
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((offset - 1) * 30).limit(30)
                    .build());
        } else {
            // The same page without the category clause, used for null, empty or "全部".
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((offset - 1) * 30).limit(30)
                    .build());
        }
    }

    @Override
    public void queryNoteIndexList(int offset, String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel, final NoteIndexManager.LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // Filtered paged query with the same completion rules. Note that an empty filtered page
        // reports failure.
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteIndex> indexList = (List<NoteIndex>) operation.getResult();
                    if (null != indexList && indexList.size() > 0) {
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        if (!TextUtils.isEmpty(type) && !type.equals("全部")) {
            // Each flag adds an equality clause when set and an IS NOT NULL clause when null.
            // greenDAO joins every where call with AND, even when it comes after the order calls.
            // For example, isDel false with the other flags null returns rows that are not deleted
            // and have non-null values in the other three columns.
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .offset((offset - 1) * 30).limit(30)
                    .build());
        } else {
            // Same filtered page without the category clause.
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .offset((offset - 1) * 30).limit(30)
                    .build());
        }
    }

    @Override
    public void queryNoteIndexList(String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel, final NoteIndexManager
            .LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // Unpaged filtered query. Every matching row arrives in one list, re-sorted on delivery.
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteIndex> indexList = (List<NoteIndex>) operation.getResult();
                    if (null != indexList && indexList.size() > 0) {
                        Collections.sort(indexList);
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        // Same category rule as the other async queries: null, empty and "全部" skip the category
        // clause.
        if (!TextUtils.isEmpty(type) && !type.equals("全部")) {
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .build());
        } else {
            asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .build());
        }
    }

    @Override
    public void queryNoteForDate(String makeTime, final NoteIndexManager.LoadNoteIndexForLocationListener listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteIndex> indexList = (List<NoteIndex>) operation.getResult();
                    // Unlike the other local queries, an empty list here is delivered as success.
                    // Only a null result or a failed operation reports failure, and the list is
                    // not re-sorted.
                    if (null != indexList) {
                        listener.loadSuccessed(indexList);
                    } else {
                        listener.loadFailed();
                    }
                } else {
                    listener.loadFailed();
                }
            }
        });
        // makeTime is passed to LIKE as given, with no wildcards added. It therefore matches whole
        // stored values unless the caller puts % or _ into it.
        asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.MakeTime.like(makeTime))
                .build());
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(String type) {
        // Only null means no category filter in the synchronous queries. An empty string or "全部"
        // is matched against CategoryName like any other value.
        if (null == type) {
            return mDaoSession.loadAll(NoteIndex.class);
        } else {
            // Runs on the calling thread and returns rows in database order. Callers that need the
            // natural ordering sort the list themselves.
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .list();
        }
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(int offset, String type) {
        if (null == type) {
            // Same 30-row paging and ordering as the async paged query, but run on the calling
            // thread.
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((offset - 1) * 30).limit(30)
                    .list();
        } else {
            // Category-restricted page, used as the local half of the paged network path and its
            // fallbacks.
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((offset - 1) * 30).limit(30)
                    .list();
        }
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel) {
        if (null == type) {
            // A null flag becomes an IS NOT NULL clause, as in the async filtered queries. The
            // list covers every match, with no paging.
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .list();
        } else {
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .list();
        }
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexList(int offset, String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel) {
        if (null == type) {
            // Combines the flag clauses with the 30-row page. This is the local read used when the
            // filtered network load fails or the connection is missing.
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .offset((offset - 1) * 30).limit(30)
                    .list();
        } else {
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite) : NoteIndexDao
                            .Properties.IsFavourite.isNotNull())
                    .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock) : NoteIndexDao.Properties
                            .IsLock.isNotNull())
                    .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone) : NoteIndexDao.Properties
                            .IsDone.isNotNull())
                    .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel) : NoteIndexDao.Properties
                            .IsDel.isNotNull())
                    .offset((offset - 1) * 30).limit(30)
                    .list();
        }
    }


    @Override
    public List<NoteIndex> syncQueryNoteIndexForNoteInd(String noteId) {
        // Returns a list, so the caller must handle no match or more than one row for the same
        // NoteId.
        return mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteId))
                .list();
    }

    @Override
    public void getNoteIndexForDate(
            final int year, final int month, final int day,
            final NoteIndexManager.LoadNoteIndexForDateListener listener) {
        // Changes the shared sort mode to LOCATION_NET and leaves it that way, so later loadData
        // calls on this instance also go local first.
        setLoadSortType(LOCATION_NET);
        // A null type reads every local row, or the whole server list when the local table is
        // empty. The rows are then filtered down to one day.
        loadData(null, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> list) {
                List<NoteIndex> indexs = new ArrayList<>();
                for (NoteIndex index : list) {
                    // year, month and day are compared field by field with ==, so the arguments
                    // must use the same numbering as the values stored on NoteIndex.
                    if (index.getYear() == year && index.getMonth() == month
                            && index.getDay() == day) {
                        indexs.add(index);
                    }
                }
                // The filtered day list is re-sorted with the natural ordering and always
                // delivered, even when it is empty.
                Collections.sort(indexs);
                listener.loadDateNoteIndex(indexs);
            }

            @Override
            public void loadFail() {
            }
        });
    }

    @Override
    public List<NoteIndex> getNoteIndexForDateWithSync(int year, int month, int day) {
        List<NoteIndex> indexs = new ArrayList<>();
        // Synchronous counterpart that scans every local row on the calling thread, without the
        // network or sorting. It returns an empty list when nothing matches or when loadAll
        // returns null.
        List<NoteIndex> list = mDaoSession.loadAll(NoteIndex.class);
        if (null != list) {
            for (NoteIndex index : list) {
                if (index.getYear() == year && index.getMonth() == month
                        && index.getDay() == day) {
                    indexs.add(index);
                }
            }
        }
        return indexs;
    }

    @Override
    public void parseNoteIndexBean(String type, NoteIndexInfo noteIndexInfo,
                                   final NoteIndexManager.LoadNoteIndexMergeListener
                                           listener) {
        // Both code 200 and getSuccess() must hold. Anything else goes to postFailed without
        // touching the database.
        if (noteIndexInfo.getCode() == 200 && noteIndexInfo.getSuccess()) {
            List<NoteIndex> indexs = noteIndexInfo.getData().getRows();
            if (null != indexs && indexs.size() > 0) {
                // The merged list is sorted and delivered first, then kept in allNoteIndexs, and
                // then queued for an async write. Delivery therefore happens before the merged
                // rows, including renamed conflict copies, are saved.
                List<NoteIndex> mergeIndexList = mergeLocation(type, indexs);
                Collections.sort(mergeIndexList);
                postSuccessed(listener, mergeIndexList);
                allNoteIndexs = mergeIndexList;
                // This write is what persists the conflict copies renamed in memory by
                // conflictNoteIndex.
                saveInDB(mergeIndexList);
            } else//当网络请求没有内容时，直接同步返回本地缓存
            {
                // An empty server reply is not taken as an empty result. The local rows for the
                // type are delivered instead, and even an empty local list counts as success; only
                // a null list fails.
                List<NoteIndex> indexList = syncQueryNoteIndexList(type);
                if (null != indexList) {
                    Collections.sort(indexList);
                    postSuccessed(listener, indexList);
                } else {
                    postFailed(listener);
                }
            }
        } else {
            // Rejected replies do not touch local data; the listener is simply told the load
            // failed.
            postFailed(listener);
        }
    }

    @Override
    public void parseNoteIndexBean(int offset, String type, NoteIndexInfo noteIndexInfo,
                                   final NoteIndexManager.LoadNoteIndexMergeListener
                                           listener) {
        // Same decision rules as the unpaged parse, but both the merge and the empty-reply
        // fallback work on the local page for offset.
        if (noteIndexInfo.getCode() == 200 && noteIndexInfo.getSuccess()) {
            List<NoteIndex> indexs = noteIndexInfo.getData().getRows();
            if (null != indexs && indexs.size() > 0) {
                List<NoteIndex> mergeIndexList = mergeLocation(offset, type, indexs);
                Collections.sort(mergeIndexList);
                postSuccessed(listener, mergeIndexList);
                allNoteIndexs = mergeIndexList;
                saveInDB(mergeIndexList);
            } else//当网络请求没有内容时，直接同步返回本地缓存
            {
                // The fallback page uses the same category and offset as the request.
                List<NoteIndex> indexList = syncQueryNoteIndexList(offset, type);
                if (null != indexList) {
                    Collections.sort(indexList);
                    postSuccessed(listener, indexList);
                } else {
                    postFailed(listener);
                }
            }
        } else {
            postFailed(listener);
        }
    }

    @Override
    public void parseNoteIndexBean(int offset, String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel,
                                   NoteIndexInfo noteIndexInfo,
                                   final NoteIndexManager.LoadNoteIndexMergeListener
                                           listener) {
        if (noteIndexInfo.getCode() == 200 && noteIndexInfo.getSuccess()) {
            // An analytics event is reported for each accepted reply. The failure branch below
            // also reports the server message.
            ReportUitls.reportEvent("noteindexsuccess");
            List<NoteIndex> indexs = noteIndexInfo.getData().getRows();
            if (null != indexs && indexs.size() > 0) {
                // The flags are passed on so that the local side of the merge is read under the
                // same filters.
                List<NoteIndex> mergeIndexList = mergeLocation(offset, type, isFavourite, isLock, isDone
                        , isDel, indexs);
                Collections.sort(mergeIndexList);
                postSuccessed(listener, mergeIndexList);
                allNoteIndexs = mergeIndexList;
                saveInDB(mergeIndexList);
            } else//当网络请求没有内容时，直接同步返回本地缓存
            {
                // Empty server page: the filtered local page is delivered instead. A non-null
                // empty list still counts as success.
                List<NoteIndex> indexList = syncQueryNoteIndexList(offset, type, isFavourite, isLock, isDone, isDel);
                if (null != indexList) {
                    Collections.sort(indexList);
                    postSuccessed(listener, indexList);
                } else {
                    postFailed(listener);
                }
            }
        } else {
            // getMsg() is read only on this branch, so a rejected reply reports its server message
            // along with the event.
            ReportUitls.reportEvent("noteindexfail", noteIndexInfo.getMsg());
            postFailed(listener);
        }
    }

    /**
     * 合并本地索引与远程索引
     */
    private List<NoteIndex> mergeLocation(String type, List<NoteIndex> indexs) {
        // Merges server rows (indexs) with local rows. Lookups use contains, indexOf and
        // remove(Object), so two rows count as the same note when NoteIndex.equals says so. The
        // larger list is walked and its rows are folded into the smaller one, which is returned.
        // Both lists are changed in place.
        List<NoteIndex> location;
        // A null type compares against every local row; otherwise only rows with exactly that
        // category.
        if (null == type) {
            location = mDaoSession.loadAll(NoteIndex.class);
        } else {
            location = mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .list();
        }
        // With no local rows there is nothing to compare, and the server list is returned as it
        // came.
        if (null == location || location.size() == 0) {
            return indexs;
        }
        //本地与远程数目不等时，判断多的那个与少的那个比较
        int locationSize = location.size();
        int netSize = indexs.size();
        // Strictly more server rows: walk the server list and fold each row into the local list.
        // Equal sizes take the else branch.
        if (netSize > locationSize) {
            //远程多
            for (NoteIndex index : indexs) {
                // A server row with no equal local row is appended as a new entry.
                if (!location.contains(index)) {
                    //新增
                    location.add(index);
                } else {
                    String netNoteLastVersion = index.getLastVersion();
                    int indexOfLocation = location.indexOf(index);
                    NoteIndex locationNoteIndex = location.get(indexOfLocation);
                    //比较lastversion不一致并且服务器中lastversion就是之前本地version的不用处理
                    String localNoteLastVersion = locationNoteIndex.getLastVersion();
                    // lastVersion differs. If the local lastVersion also differs from the local
                    // version, the local row has its own change and is renamed into a conflict
                    // copy that stays in the list. Otherwise the local row is dropped. In both
                    // cases the server row is added. Example: local lastVersion "2", version "3"
                    // against server lastVersion "3" gives a conflict. Local "3"/"3" against
                    // server "4" is a plain replace.
                    if (!localNoteLastVersion.equals(netNoteLastVersion)) {
                        if (!localNoteLastVersion.equals(locationNoteIndex.getVersion())) {
                            //冲突 将本地存一份（修改id，加冲突字段）
                            conflictNoteIndex(locationNoteIndex);
                        } else {
                            // Removes by position, using the int found by indexOf above, not by
                            // object.
                            location.remove(indexOfLocation);
                        }
                        //添加服务器上的索引
                        location.add(index);
                        // The row is already settled, so the version comparison below is skipped.
                        continue;
                    }
                    //比较版本号  不同，且服务器上版本号高，以服务器为准
                    int netVersion = Integer.parseInt(index.getVersion());
                    int locVersion = Integer.parseInt(locationNoteIndex.getVersion());
                    if (netVersion > locVersion) {
                        // remove(Object) takes out the first row equal to the local copy before
                        // the server copy is appended.
                        location.remove(locationNoteIndex);
                        location.add(index);
                    }

                }
            }
            return location;
        } else {
            //本地多
            for (NoteIndex index : location) {
                if (!indexs.contains(index)) {
                    // A local row that is missing from the server reply is kept by appending it.
                    indexs.add(index);
                } else {
                    String locationNoteLastVersion = index.getLastVersion();
                    // The server counterpart is found through indexOf, so the equals relation
                    // decides which server row is compared.
                    NoteIndex netNoteIndex = indexs.get(indexs.indexOf(index));
                    //比较lastversion不一致并且服务器中lastversion就是之前本地version的不用处理
                    if (!locationNoteLastVersion.equals(netNoteIndex.getLastVersion())) {
                        if (!locationNoteLastVersion.equals(index.getVersion())) {
                            //冲突，本地冲突部分数据自动备份，自动修改id（index处理了，note自动根据index刷新）
                            conflictNoteIndex(index);
                            // After renaming, the local row is appended next to the server row, so
                            // both survive as separate notes under different ids.
                            indexs.add(index);
                        }
                        // When the local row has no change of its own, the server row stays and
                        // the local row is dropped simply by not adding it.
                        continue;
                    }
                    //版本号不一致，以高版本号为准
                    int netVersion = Integer.parseInt(netNoteIndex.getVersion());
                    int locVersion = Integer.parseInt(index.getVersion());
                    // Same lastVersion: the local row replaces the server row only when its parsed
                    // version is strictly higher.
                    if (locVersion > netVersion) {
                        indexs.remove(netNoteIndex);
                        indexs.add(index);
                    }

                }
            }
            return indexs;
        }

    }

    private List<NoteIndex> mergeLocation(int offset, String type, List<NoteIndex> indexs) {
        // Paged variant. The local side is only the 30-row page for offset, so a server row whose
        // local copy sits on another local page is treated as new.
        LogUtil.log("todo offset net size " + indexs.size());
        List<NoteIndex> location;
        if (null == type) {
            // Same ordering and page window as the local paged queries, so the two sides cover
            // matching positions.
            location = mDaoSession.queryBuilder(NoteIndex.class)
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((offset - 1) * 30).limit(30)
                    .list();
        } else {
            location = mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(type))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .orderAsc(NoteIndexDao.Properties.RootVersion)
                    .offset((offset - 1) * 30).limit(30)
                    .list();
        }
        LogUtil.log("todo offset location size " + location.size());


        if (null == location || location.size() == 0) {
            return indexs;
        }
        //本地与远程数目不等时，判断多的那个与少的那个比较
        int locationSize = location.size();
        int netSize = indexs.size();
        // From here on the rules are the same as in the unpaged merge: the larger list is walked
        // and folded into the smaller one.
        if (netSize > locationSize) {
            //远程多
            for (NoteIndex index : indexs) {
                if (!location.contains(index)) {
                    //新增
                    location.add(index);
                } else {
                    String netNoteLastVersion = index.getLastVersion();
                    int indexOfLocation = location.indexOf(index);
                    NoteIndex locationNoteIndex = location.get(indexOfLocation);
                    //比较lastversion不一致并且服务器中lastversion就是之前本地version的不用处理
                    String localNoteLastVersion = locationNoteIndex.getLastVersion();
                    // Same lastVersion and conflict rule as the unpaged merge: a local row with
                    // its own change is renamed, otherwise it is replaced.
                    if (!localNoteLastVersion.equals(netNoteLastVersion)) {
                        if (!localNoteLastVersion.equals(locationNoteIndex.getVersion())) {
                            //冲突 将本地存一份（修改id，加冲突字段）
                            conflictNoteIndex(locationNoteIndex);
                        } else {
                            location.remove(indexOfLocation);
                        }
                        //添加服务器上的索引
                        location.add(index);
                        continue;
                    }
                    //比较版本号  不同，且服务器上版本号高，以服务器为准
                    int netVersion = Integer.parseInt(index.getVersion());
                    int locVersion = Integer.parseInt(locationNoteIndex.getVersion());
                    if (netVersion > locVersion) {
                        location.remove(locationNoteIndex);
                        location.add(index);
                    }

                }
            }
            return location;
        } else {
            //本地多
            for (NoteIndex index : location) {
                // Local rows missing from the server page are appended to the server list.
                if (!indexs.contains(index)) {
                    indexs.add(index);
                } else {
                    String locationNoteLastVersion = index.getLastVersion();
                    NoteIndex netNoteIndex = indexs.get(indexs.indexOf(index));
                    //比较lastversion不一致并且服务器中lastversion就是之前本地version的不用处理
                    if (!locationNoteLastVersion.equals(netNoteIndex.getLastVersion())) {
                        if (!locationNoteLastVersion.equals(index.getVersion())) {
                            //冲突，本地冲突部分数据自动备份，自动修改id（index处理了，note自动根据index刷新）
                            conflictNoteIndex(index);
                            indexs.add(index);
                        }
                        continue;
                    }
                    //版本号不一致，以高版本号为准
                    int netVersion = Integer.parseInt(netNoteIndex.getVersion());
                    int locVersion = Integer.parseInt(index.getVersion());
                    // The higher parsed version decides, and the local row wins only when strictly
                    // higher.
                    if (locVersion > netVersion) {
                        indexs.remove(netNoteIndex);
                        indexs.add(index);
                    }

                }
            }
            return indexs;
        }

    }

    private List<NoteIndex> mergeLocation(int offset, String type, Boolean isFavourite, Boolean isLock, Boolean isDone
            , Boolean isDel, List<NoteIndex> indexs) {
        // Filtered, paged variant. Any exception while reading or merging is printed, and the
        // server list is returned, possibly already partly changed by the merge.
        try {
            LogUtil.log("todo offset net size " + indexs.size());
            List<NoteIndex> location;
            if (null == type) {
                // The local page uses the same flag clauses as the request, with a null flag
                // meaning IS NOT NULL.
                location = mDaoSession.queryBuilder(NoteIndex.class)
                        .orderDesc(NoteIndexDao.Properties.CreateTime)
                        .orderAsc(NoteIndexDao.Properties.RootVersion)
                        .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite)
                                : NoteIndexDao.Properties.IsFavourite.isNotNull())
                        .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock)
                                : NoteIndexDao.Properties.IsLock.isNotNull())
                        .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone)
                                : NoteIndexDao.Properties.IsDone.isNotNull())
                        .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel)
                                : NoteIndexDao.Properties.IsDel.isNotNull())
                        .offset((offset - 1) * 30).limit(30)
                        .list();
            } else {
                location = mDaoSession.queryBuilder(NoteIndex.class)
                        .where(NoteIndexDao.Properties.CategoryName.eq(type))
                        .orderDesc(NoteIndexDao.Properties.CreateTime)
                        .orderAsc(NoteIndexDao.Properties.RootVersion)
                        .where(isFavourite != null ? NoteIndexDao.Properties.IsFavourite.eq(isFavourite)
                                : NoteIndexDao.Properties.IsFavourite.isNotNull())
                        .where(isLock != null ? NoteIndexDao.Properties.IsLock.eq(isLock)
                                : NoteIndexDao.Properties.IsLock.isNotNull())
                        .where(isDone != null ? NoteIndexDao.Properties.IsDone.eq(isDone)
                                : NoteIndexDao.Properties.IsDone.isNotNull())
                        .where(isDel != null ? NoteIndexDao.Properties.IsDel.eq(isDel)
                                : NoteIndexDao.Properties.IsDel.isNotNull())
                        .offset((offset - 1) * 30).limit(30)
                        .list();
            }
            LogUtil.log("todo offset location size " + location.size());


            if (null == location || location.size() == 0) {
                return indexs;
            }
            //本地与远程数目不等时，判断多的那个与少的那个比较
            int locationSize = location.size();
            int netSize = indexs.size();
            // From here the merge rules match the unpaged overload.
            if (netSize > locationSize) {
                //远程多
                for (NoteIndex index : indexs) {
                    if (!location.contains(index)) {
                        //新增
                        location.add(index);
                    } else {
                        String netNoteLastVersion = index.getLastVersion();
                        int indexOfLocation = location.indexOf(index);
                        NoteIndex locationNoteIndex = location.get(indexOfLocation);
                        //比较lastversion不一致并且服务器中lastversion就是之前本地version的不用处理
                        String localNoteLastVersion = locationNoteIndex.getLastVersion();
                        if (!localNoteLastVersion.equals(netNoteLastVersion)) {
                            // A local row whose lastVersion differs from its own version becomes a
                            // conflict copy; otherwise it is removed before the server row is
                            // added.
                            if (!localNoteLastVersion.equals(locationNoteIndex.getVersion())) {
                                //冲突 将本地存一份（修改id，加冲突字段）
                                conflictNoteIndex(locationNoteIndex);
                            } else {
                                location.remove(indexOfLocation);
                            }
                            //添加服务器上的索引
                            location.add(index);
                            continue;
                        }
                        //比较版本号  不同，且服务器上版本号高，以服务器为准
                        int netVersion = Integer.parseInt(index.getVersion());
                        int locVersion = Integer.parseInt(locationNoteIndex.getVersion());
                        if (netVersion > locVersion) {
                            location.remove(locationNoteIndex);
                            location.add(index);
                        }

                    }
                }
                return location;
            } else {
                //本地多
                for (NoteIndex index : location) {
                    // Unmatched local rows are appended so the returned list covers both sides.
                    if (!indexs.contains(index)) {
                        indexs.add(index);
                    } else {
                        String locationNoteLastVersion = index.getLastVersion();
                        NoteIndex netNoteIndex = indexs.get(indexs.indexOf(index));
                        //比较lastversion不一致并且服务器中lastversion就是之前本地version的不用处理
                        if (!locationNoteLastVersion.equals(netNoteIndex.getLastVersion())) {
                            if (!locationNoteLastVersion.equals(index.getVersion())) {
                                //冲突，本地冲突部分数据自动备份，自动修改id（index处理了，note自动根据index刷新）
                                conflictNoteIndex(index);
                                indexs.add(index);
                            }
                            continue;
                        }
                        //版本号不一致，以高版本号为准
                        int netVersion = Integer.parseInt(netNoteIndex.getVersion());
                        int locVersion = Integer.parseInt(index.getVersion());
                        if (locVersion > netVersion) {
                            indexs.remove(netNoteIndex);
                            indexs.add(index);
                        }

                    }
                }
                return indexs;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning the server list lets the caller still sort, deliver and save something
            // when the merge stops part way.
            return indexs;
        }
    }

    /**
     * 处理本地冲突的note index，同时更新对应的note
     */
    private void conflictNoteIndex(NoteIndex index) {
        //重新生成id
        String newNoteId = UUID.randomUUID().toString();
        // The random UUID generated above becomes the new id, so the renamed copy no longer equals
        // the server row that still carries the old id.
        String oldNoteId = index.getNoteId();
        // Only the first stored NoteBean under the old id is renamed. When no note exists, only
        // the index is changed.
        List<NoteBean> notes = NoteManager.getInstance().getNoteInLcationWithSync(oldNoteId);
        if (null != notes && notes.size() > 0) {
            NoteBean note = notes.get(0);
            // The note's token is set to the same new id as the index, so the two stay linked
            // after the rename.
            note.setToken(newNoteId);
            // The literal prefix "【冲突】" is added to the title of both the note and the index, so
            // the user can see two versions side by side.
            note.setTitle("【冲突】" + note.getTitle());//加（冲突）
            // lastVersion "0" and version "1" make the copy look like a fresh, never-synced note.
            // rootVersion grows by one, for example from 4 to 5.
            note.setLastVersion("0");
            note.setVersion("1");
            note.setRootVersion(note.getRootVersion() + 1);
            // The note is saved now through NoteManager, while the index below is changed only in
            // memory. It reaches the database when the merged list is saved.
            NoteManager.getInstance().updateNote(note);
        }
        // The caller's object is changed in place, so the same instance held in the merge list
        // carries the new id and title.
        index.setNoteId(newNoteId);
        index.setTitle("【冲突】" + index.getTitle());
        index.setVersion("1");
        index.setLastVersion("0");
        index.setRootVersion(index.getRootVersion() + 1);
    }

    @Override
    public void saveInDB(List<NoteIndex> indexList) {
        // Null or empty lists are skipped. Otherwise all rows are written in one transaction on
        // greenDAO's async worker, replacing any rows with the same key.
        if (null != indexList && indexList.size() > 0) {
            AsyncSession asyncSessionInstance = GreenDaoManager.getInstance()
                    .getAsyncSessionInstance();
            // The completion callback is empty, so neither the caller nor the log learns whether
            // the write succeeded.
            asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {

                }
            });
            asyncSessionInstance.insertOrReplaceInTx(NoteIndex.class, indexList);
        }
    }

    @Override
    public void saveInDB(List<NoteIndex> indexList, final NoteIndexManager.NoteIndexManagerListener listener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance()
                .getAsyncSessionInstance();
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

            }
        });
        // Writes the rows the same way as the single-argument saveInDB, but without the null or
        // empty check first.
        asyncSessionInstance.insertOrReplaceInTx(NoteIndex.class, indexList);
    }

    @Override
    public void addNoteIndex(NoteIndex index) {
        // Synchronous insert-or-replace by key on the calling thread, with no server report.
        mDaoSession.insertOrReplace(index);
    }

    @Override
    public void delNoteIndex(NoteIndex index) {
        // Looks up the stored rows with this NoteId. The caller's object is written back only when
        // one of them equals it, so an index that is not stored is not inserted.
        List<NoteIndex> list = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(index.getNoteId()))
                .build().list();
        if (list != null && list.contains(index))
            mDaoSession.insertOrReplace(index);
        // The note manager call and the DELETE report run even when no matching row was found. The
        // report is sent without waiting for its reply.
        noteManager.delNote(index.getNoteId());
        uploadNoteState(index.getNoteId(), NoteStatus.DELETE);
    }

    @Override
    public void removeNoteIndex(NoteIndex index) {
        // Same lookup as delNoteIndex, but a match is deleted from the table instead of being
        // rewritten.
        List<NoteIndex> list = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(index.getNoteId()))
                .build().list();
        if (list != null && list.contains(index))
            mDaoSession.delete(index);
        noteManager.removeNote(index.getNoteId());
        // REMOVE is reported to the server. removeNoteIndexInLocation does the same local work
        // without this report.
        uploadNoteState(index.getNoteId(), NoteStatus.REMOVE);
    }

    @Override
    public void removeNoteIndexInLocation(NoteIndex index) {
        // Local-only removal: the matching row and the note are removed, and nothing is sent to
        // the server.
        List<NoteIndex> list = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(index.getNoteId()))
                .build().list();
        if (list != null && list.contains(index)) {
            mDaoSession.delete(index);
        }
        // The note is removed even when no matching index row was stored.
        noteManager.removeNote(index.getNoteId());
    }

    @Override
    public void removeNoteIndexInLocation(String noteId) {
        // Deletes only the first row found for noteId, and removes the note only when a row
        // existed. An unknown id does nothing.
        List<NoteIndex> indices = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteId))
                .list();
        if (null != indices && indices.size() > 0) {
            NoteIndex index = indices.get(0);
            mDaoSession.delete(index);
            noteManager.removeNote(noteId);
        }
    }

    @Override
    public void removeColumnWithUpdateNoteIndex(String columnName) {
        //某分类下全部索引移至随记并标记删除
        List<NoteIndex> indexs = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq(columnName))
                .list();
        // Every index in the category is moved to "随记", marked deleted and unfavourited, and its
        // version string is raised by one, for example "4" to "5". A higher local version wins a
        // later merge against the same lastVersion. A non-numeric version throws and stops the
        // loop, leaving earlier rows already updated.
        for (NoteIndex index : indexs) {
            index.setCategoryName("随记");//修改为随记
            index.setIsDel(true);//删除
            index.setIsFavourite(false);//去除收藏
            index.setVersion("" + (Integer.parseInt(index.getVersion()) + 1));//version+1
            // Each row is written immediately with insertOrReplace, and no server report is sent
            // for these changes.
            updateNoteIndex(index);
        }
    }

    @Override
    public void removeNoteIndexForKeyStr(String keyStr) {
        // Matches on NoteServiceType. Each match goes through removeNoteIndex, so every one is
        // deleted locally, removed from the notes and reported to the server as REMOVE.
        List<NoteIndex> indices = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteServiceType.eq(keyStr))
                .list();

        if (null != indices && indices.size() > 0) {
            for (NoteIndex index : indices) {
                removeNoteIndex(index);
            }
        }
    }

    @Override
    public void restoreNoteIndex(NoteIndex index) {
        // The row is written exactly as passed, and only when a stored row with the same NoteId
        // equals it, so any flag changes for the restore must already be on the object.
        List<NoteIndex> list = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(index.getNoteId()))
                .build().list();
        if (list != null && list.contains(index))
            mDaoSession.insertOrReplace(index);
        // The note is restored and RESTORE is reported even when no index row matched.
        noteManager.restoreNote(index.getNoteId());
        uploadNoteState(index.getNoteId(), NoteStatus.RESTORE);
    }

    @Override
    public void updateNoteIndex(NoteIndex index) {
        // This overload writes the index with insertOrReplace whether or not a row with its NoteId
        // exists, unlike the overload that takes a property type.
        mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(index.getNoteId()))
                .build().list();
        //更新
        mDaoSession.insertOrReplace(index);
    }

    @Override
    public void updateNoteIndex(NoteIndex index, final int type, final NoteIndexManager.OnPropertyChanged changed) {
        // The row is written back only when a stored row with the same NoteId equals the caller's
        // object. The note update below runs either way.
        List<NoteIndex> list = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(index.getNoteId()))
                .build().list();
        if (list != null && list.contains(index))
            mDaoSession.insertOrReplace(index);
        // type selects which flag is forwarded to the note: FAVOUR sends isFavourite, DONE sends
        // isDone and LOCK sends isLock. Any other value updates only the row and never calls
        // changed.
        if (type == FAVOUR) {
            noteManager.updateNoteProperty(index.getNoteId(), type, index.getIsFavourite(), new NoteManager
                    .PropertyListener() {
                @Override
                public void success() {
                    // The note manager's outcome is passed straight through to the caller's
                    // callback.
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        } else if (type == DONE) {
            // Done state is taken from the index object, so the caller sets it before calling.
            noteManager.updateNoteProperty(index.getNoteId(), type, index.getIsDone(), new NoteManager
                    .PropertyListener() {
                @Override
                public void success() {
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        } else if (type == LOCK) {
            // Lock state is read from the index object in the same way.
            noteManager.updateNoteProperty(index.getNoteId(), type, index.getIsLock(), new NoteManager
                    .PropertyListener() {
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
    public void updateNoteIndexNotSave(NoteIndex index, final int type, final NoteIndexManager.OnPropertyChanged
            changed) {
        // Same dispatch as updateNoteIndex, but without writing the NoteIndex row. Only the note
        // is changed, and an unknown type calls nothing.
        if (type == FAVOUR) {
            noteManager.updateNoteProperty(index.getNoteId(), type, index.getIsFavourite(), new NoteManager
                    .PropertyListener() {
                @Override
                public void success() {
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        } else if (type == DONE) {
            noteManager.updateNoteProperty(index.getNoteId(), type, index.getIsDone(), new NoteManager
                    .PropertyListener() {
                @Override
                public void success() {
                    changed.success();
                }

                @Override
                public void fail() {
                    changed.fail();
                }
            });
        } else if (type == LOCK) {
            noteManager.updateNoteProperty(index.getNoteId(), type, index.getIsLock(), new NoteManager
                    .PropertyListener() {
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

    /**
     * 更新note状态
     */
    @Override
    public void uploadNoteState(String noteId, String opt) {
        // Every parameter is a string: the current user id, the note id and the NoteStatus
        // operation name.
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("UserId", NoteApplication.userId);
        parames.put("NoteId", noteId);
        parames.put("Opt", opt);
        // Fire and forget: both outcomes are ignored, so a failed report is not retried or
        // surfaced to the caller.
        mUpdateNoteStateModel.request(parames, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo resultInfo) {
                //请求成功啥都不用负责
            }

            @Override
            public void failed() {
                //失败了啥都不用负责
            }
        });
    }

    @Override
    public void getNoteIndexForId(String noteId, final NoteIndexManager.OnGetNoteIndexListener getNoteIndexListener) {
        AsyncSession asyncSessionInstance = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSessionInstance.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // Checks isCompleted rather than success, so a failed query also reaches the
                // listener. A null or empty result delivers null.
                if (operation.isCompleted()) {
                    List<NoteIndex> list = (List<NoteIndex>) operation.getResult();
                    // Only the first match is passed on when several rows share the NoteId.
                    getNoteIndexListener.getNote(list != null && list.size() > 0 ? list.get(0) : null);
                }
            }
        });
        // The query is queued after the listener is registered, so its completion reaches that
        // listener.
        asyncSessionInstance.queryList(mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteId))
                .build());
    }

    @Override
    public NoteIndex getNoteIndexForId(String noteId) {
        // limit(1) reads at most one row. The result is null when the id is not stored.
        List<NoteIndex> list = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.NoteId.eq(noteId)).limit(1)
                .list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public List<NoteIndex> getNoteIndexFilterRcy(List<NoteIndex> noteIndexList) {
        // Returns a new list holding the rows whose isDel is false. Null or empty input gives an
        // empty list, never null.
        List<NoteIndex> indexes = new ArrayList<>();
        if (null == noteIndexList || noteIndexList.size() <= 0)
            return indexes;
        for (NoteIndex index : noteIndexList) {
            if (!index.getIsDel())
                indexes.add(index);
        }
        return indexes;
    }

    @Override
    public List<NoteIndex> getNoteIndexWithRcy(List<NoteIndex> noteIndexList) {
        // Opposite of getNoteIndexFilterRcy: only rows marked deleted, in input order, in a new
        // list.
        List<NoteIndex> indices = new ArrayList<>();
        if (null == noteIndexList || noteIndexList.size() <= 0)
            return indices;
        for (NoteIndex index : noteIndexList) {
            if (index.getIsDel())
                indices.add(index);
        }
        return indices;
    }

    //不来网络的
    @Override
    public void getNoteIndexForKeyStr(final String keyword,
                                      final NoteIndexManager.NoteIndexManagerListener listener) {
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("UserId", NoteApplication.userId);
        LogUtil.log("freenote Userid getNoteIndex :" + NoteApplication.userId);
        if (!TextUtils.isEmpty(version))
            parames.put("version", version);
        parames.put("page", new Integer(1));
        parames.put("pageSize", Integer.MAX_VALUE);//每页数量
        parames.put("keyword", keyword);
        parames.put("apiver", "v2");
        List<NoteIndex> indexs;
        try {
            indexs = new ArrayList<>();
            // Matches notes whose title, week, make time, labels or edit data contain the keyword
            // anywhere. LIKE with % on both sides is used, and the five conditions are joined with
            // OR.
            List<NoteBean> beans = mDaoSession.queryBuilder(NoteBean.class).
                    whereOr(NoteBeanDao.Properties.Title.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.Week.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.MakeTime.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.LabelBeanList.like("%" + keyword + "%"),
                            NoteBeanDao.Properties.EditDataBeanList.like("%" + keyword + "%"))
                    .build().list();
            if (null != beans && beans.size() > 0) {
                for (NoteBean note : beans) {
                    // Each matching note is mapped to the first NoteIndex whose NoteId equals the
                    // note's token. Notes without an index are skipped, and the result follows the
                    // note query's order.
                    List<NoteIndex> ls = mDaoSession.queryBuilder(NoteIndex.class)
                            .where(NoteIndexDao.Properties.NoteId.eq(note.getToken()))
                            .build().list();
                    if (null != ls && ls.size() > 0) {
                        indexs.add(ls.get(0));
                    }

                }
            }
            // The listener is called synchronously on the calling thread, with an empty list when
            // nothing matched.
            listener.loadFinish(indexs);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the two queries is printed and reported as a failed load.
            listener.loadFail();
        }
    }

    @Override
    public List<NoteIndex> getRemindTimeTodoNoteIndex() {
        // Only rows in the "待办" category are considered for reminders.
        List<NoteIndex> indexs = mDaoSession.queryBuilder(NoteIndex.class)
                .where(NoteIndexDao.Properties.CategoryName.eq("待办")).list();
        // The current time is read once, so every row is compared against the same moment.
        long nowTime = System.currentTimeMillis();
        List<NoteIndex> filterList = new ArrayList<>();
        if (null != indexs) {
            try {
                if (indexs.size() > 0) {
                    for (NoteIndex index : indexs) {
                        // Keeps reminders that have a time, are not done, are not deleted and are
                        // due now or later. With now at 1000, reminders at 1500, 900 and 1200
                        // leave 1200 and 1500.
                        if (!TextUtils.isEmpty(index.getRemindTime())
                                && !index.getIsDone()//未完成状态
                                && index.getRemindTimeLong() >= nowTime
                                && !index.getIsDel()) {
                            filterList.add(index);
                        }
                    }
                    //按提醒时间升序
                    Collections.sort(filterList, new Comparator<NoteIndex>() {
                        @Override
                        public int compare(NoteIndex first, NoteIndex second) {
                            // Sorts by reminder time in ascending order; the earliest upcoming
                            // reminder comes first.
                            return Long.compare(first.getRemindTimeLong(), second.getRemindTimeLong());
                        }
                    });
                }
            } catch (Exception e) {
                // An exception is logged, and whatever was collected before it is returned,
                // possibly unsorted.
                LogUtil.log("widget taskManager error : " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Never null; an empty list when nothing qualifies or the query returned null.
        return filterList;
    }

    @Override
    public List<NoteIndex> syncQueryNoteIndexFirst(String categoryName) {
        // Returns at most one row: the newest by CreateTime among rows not marked deleted.
        Boolean isDel = false;
        // A null category means any category except "待办". Otherwise the category must match
        // exactly.
        if (null == categoryName) {
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.notEq("待办"),
                            NoteIndexDao.Properties.IsDel.eq(isDel))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .limit(1)
                    .list();
        } else {
            // Both conditions in one where call are joined with AND, so a deleted row is never
            // returned even when it is the newest.
            return mDaoSession.queryBuilder(NoteIndex.class)
                    .where(NoteIndexDao.Properties.CategoryName.eq(categoryName)
                            , NoteIndexDao.Properties.IsDel.eq(isDel))
                    .orderDesc(NoteIndexDao.Properties.CreateTime)
                    .limit(1)
                    .list();
        }
    }

    @Override
    public void getNoteIndexForKeyStr(int offset, String keyword, NoteIndexManager.NoteIndexManagerListener
            listener) {

    }

    @Override
    public void loadRycData(NoteIndexManager.NoteIndexManagerListener listener) {

    }

    @Override
    public void getNoteindexForKey(int offset, String keyword, NoteIndexManager.NoteIndexManagerSearchListener
            listener) {

    }

    @Override
    public void loadRcyNoteIndexForNet(NoteIndexManager.LoadNoteIndexMergeListener listener) {

    }

}
