/*
 * Stores notes through the greenDAO session inherited from NoteStatus and talks to the server
 * through request models, reporting results back through NoteManager listeners. Lookups by token
 * run as async queries whose results arrive on the main thread, where follow-up edits are written
 * back with insertOrReplace; these edits include soft delete, restore and flag changes. Property
 * changes go to the server first and touch the local row only after the server answers with code
 * 200 and success. Reads try the server then the local store, or the reverse, and a server copy is
 * reconciled against the local row by comparing lastVersion and version. One shared instance is
 * created lazily through getInstance.
 */
package com.bx.note.manager.note;

import android.widget.Toast;

import com.bx.note.NoteApplication;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteInfo;
import com.bx.note.bean.PropertyBean;
import com.bx.note.bean.ResultInfo;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.NoteBeanDao;
import com.bx.note.model.ModelCallback;
import com.bx.note.model.note.UpdateNoteModel;
import com.bx.note.utils.ToastUtils;
import com.bx.note.utils.ToolUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class NoteNet extends NoteStatus {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NoteNet sNoteNet;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private NoteNet() {

    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static NoteNet getInstance() {

        if (sNoteNet == null) {
            synchronized (NoteNet.class) {
                if (sNoteNet == null) {
                    sNoteNet = new NoteNet();
                }
            }
        }
        return sNoteNet;
    }

    @Override
    public void init() {

        // One-time migration gated by a stored boolean that defaults to false. Every TaskBean row
        // is passed to compatibleBean, and the flag is saved only afterwards, so if compatibleBean
        // throws, the migration runs again on the next init.
        boolean isCompatible = ToolUtil.getBoolean(mContext, "compatible", "note_compatible", false);
        if (!isCompatible) {
            List<TaskBean> taskBeans = mDaoSession.loadAll(TaskBean.class);
            compatibleBean(taskBeans);
            ToolUtil.saveBoolean(mContext, "compatible", "note_compatible", true);
        }
    }

    @Override
    public void setLoadType(int type) {

        // loadType lives in the superclass; this only stores it, and getLoadType returns it
        // unchanged.
        loadType = type;
    }

    @Override
    public int getLoadType() {

        return loadType;
    }

    @Override
    public void addNote(NoteBean task) {

        // insertOrReplace overwrites any existing row with the same key. Exceptions are printed
        // and swallowed, so the caller gets no signal that the write failed.
        try {
            mDaoSession.insertOrReplace(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addNoteToNet(NoteBean task, final NoteManager.UpdateNoteListener updateNoteListener) {

        // Success needs both code 200 and the success flag. Any other response, or a transport
        // failure, maps to fail(). The local store is not written here.
        mAddNoteModel.request(task, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo result) {

                if (result.getCode() == 200 && result.isSuccess()) {
                    updateNoteListener.success();
                } else {
                    updateNoteListener.fail();
                }
            }

            @Override
            public void failed() {

                updateNoteListener.fail();
            }
        });
    }

    @Override
    public void updateNote(NoteBean note) {

        // Unlike addNote, exceptions from insertOrReplace propagate to the caller here.
        mDaoSession.insertOrReplace(note);
    }

    @Override
    public void updateNoteToNet(NoteBean task, final NoteManager.UpdateNoteListener updateNoteListener) {

        // A new UpdateNoteModel is built per call instead of using a model from the superclass.
        // The same 200-plus-success rule decides between success() and fail().
        UpdateNoteModel model = new UpdateNoteModel();
        model.request(task, new ModelCallback<ResultInfo>() {
            @Override
            public void successed(ResultInfo result) {

                if (result.getCode() == 200 && result.isSuccess()) {
                    updateNoteListener.success();
                } else {
                    updateNoteListener.fail();
                }
            }

            @Override
            public void failed() {

                updateNoteListener.fail();
            }
        });
    }

    @Override
    public void delNote(String id) {

        // Soft delete: the row is found asynchronously by token, flagged isDel and written back,
        // so it stays in the table. If no row matches, nothing happens and the caller gets no
        // callback.
        getNoteInLocation(id, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean note) {

                if (note != null) {
                    note.isDel = true;
                    mDaoSession.insertOrReplace(note);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    @Override
    public void removeNote(String id) {

        // Hard delete: the flags are set on the loaded object just before delete. Because the row
        // is removed, those flags are never persisted.
        getNoteInLocation(id, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean note) {

                if (note != null) {
                    note.isDel = true;
                    note.isRemove = true;
                    mDaoSession.delete(note);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    @Override
    public void removeNote(NoteBean task) {

        // Deletes the given entity synchronously, with no lookup by token.
        mDaoSession.delete(task);
    }

    @Override
    public void restoreNote(String token) {

        // Clears both delete flags and saves the row. This only works for rows still in the table,
        // so a note hard-deleted through removeNote cannot be brought back here.
        getNoteInLocation(token, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean note) {

                if (note != null) {
                    note.isDel = false;
                    note.isRemove = false;
                    mDaoSession.insertOrReplace(note);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
    @Override
    public void removeNotesForColumnName(final String columnName) {
        // Async query for every note in the given category. On the main thread, the listener hands
        // the matches to a new background thread. That thread moves each note to a fixed default
        // category, marks it deleted and raises its version by one, so "4" becomes "5". The
        // version must parse as an integer; otherwise NumberFormatException ends the loop on that
        // thread.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompletedSucessfully()) {
                    final List<NoteBean> result = (List<NoteBean>) operation.getResult();

                    if(result != null&&result.size()>0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Holding the NoteNet.class lock serializes this batch with other
                                // code locking the same class, including getInstance and another
                                // run of this method.
                                synchronized (NoteNet.class) {
                                    for (NoteBean bean : result) {

                                        bean.setCategoryName("随记");
                                        bean.setIsDel(true);
                                        bean.setVersion((Integer.parseInt(bean.getVersion()) + 1) + "");

                                        updateNote(bean);
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }
        });

        // The listener is registered before the query is queued, so the completion of this query
        // reaches it.
        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.CategoryName.eq(columnName));
        asyncSession.queryList(queryBuilder.build());
    }
    @Override
    public void removeColumnWithUpdateNote(final String columnName) {
        // Same flow as removeNotesForColumnName, except that each matching note also has its
        // favourite flag cleared.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompletedSucessfully()) {
                    final List<NoteBean> result = (List<NoteBean>) operation.getResult();

                    if(result != null&&result.size()>0){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This variant locks on NoteNoNet.class, so it is serialized with
                                // code locking that class and not with removeNotesForColumnName.
                                synchronized (NoteNoNet.class) {
                                    for (NoteBean bean : result) {

                                        bean.setCategoryName("随记");
                                        bean.setIsDel(true);
                                        bean.setIsFavourite(false);
                                        bean.setVersion((Integer.parseInt(bean.getVersion()) + 1) + "");

                                        updateNote(bean);
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }
        });

        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.CategoryName.eq(columnName));
        asyncSession.queryList(queryBuilder.build());
    }
    @Override
    public void removeNoteForKeyStr(String keyStr) {

        // Synchronous query on NoteServiceType. Each match is deleted one at a time through
        // removeNote(NoteBean); an empty or null list deletes nothing.
        Query<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.NoteServiceType.eq(keyStr)).build();
        List<NoteBean> noteBeans = queryBuilder.list();

        if(noteBeans != null&&noteBeans.size()>0){
            for (NoteBean bean : noteBeans) {

                removeNote(bean);
            }
        }
    }
    @Override
    public void getNoteInLocation(final String id, final NoteManager.LoadNoteForLocationListener noteListener) {

        // Async lookup by token whose listener runs on the main thread. Only the first match is
        // passed on; a null or empty result calls loadFailed. The check is isCompleted, so the
        // listener also runs for operations that did not complete successfully.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompleted()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();

                    if (result != null && result.size() > 0) {
                        noteListener.loadSuccessed(result.get(0));
                    } else {
                        noteListener.loadFailed();
                    }
                }
            }
        });

        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(id));
        asyncSession.queryList(queryBuilder.build());
    }

    @Override
    public List<NoteBean> getNoteInLocationWithSync(final String noteId) {

        // Blocking version of the token lookup that returns every match. mergeData uses it on
        // whichever thread the network callback arrives on.
        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteId));
        return queryBuilder.list();
    }

    @Override
    public int getAllNote() {

        // Loads every row just to count them, so soft-deleted notes (isDel true) are counted too.
        List<NoteBean> list = mDaoSession.loadAll(NoteBean.class);
        return list.size();
    }

    @Override
    public void updateNoteFavour(final String id, final boolean isFavour, final NoteManager.PropertyListener propertyListener) {

        // Sets only the favourite flag on the first row for this token. Success is reported even
        // when no row matches; fail() comes only when the async query itself fails.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        NoteBean noteBean = result.get(0);
                        noteBean.setIsFavourite(isFavour);
                        mDaoSession.insertOrReplace(noteBean);
                    }
                    propertyListener.success();
                } else {
                    propertyListener.fail();
                }
            }
        });

        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(id));
        asyncSession.queryList(queryBuilder.build());
    }

    @Override
    public void updateNoteDone(final String id, final boolean isDone, final NoteManager.PropertyListener propertyListener) {

        // Same pattern as updateNoteFavour, applied to the done flag.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        NoteBean noteBean = result.get(0);
                        noteBean.setIsDone(isDone);
                        mDaoSession.insertOrReplace(noteBean);
                    }
                    propertyListener.success();
                } else {
                    propertyListener.fail();
                }
            }
        });

        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(id));
        asyncSession.queryList(queryBuilder.build());
    }



    @Override
    public void updateNoteLock(final String id, final boolean isLock, final NoteManager.PropertyListener propertyListener) {

        // Same pattern as updateNoteFavour, applied to the lock flag.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        NoteBean noteBean = result.get(0);
                        noteBean.setIsLock(isLock);
                        mDaoSession.insertOrReplace(noteBean);
                    }
                    propertyListener.success();
                } else {
                    propertyListener.fail();
                }
            }
        });

        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(id));
        asyncSession.queryList(queryBuilder.build());
    }

    @Override
    public void updateNoteProperty(final String token, final int proType, final boolean status, final NoteManager.PropertyListener propertyListener) {
        // The NoteApplication.class lock covers only building and dispatching the request. The
        // callback runs later, outside the lock.
        synchronized (NoteApplication.class) {

            // Only the field matching proType is set, as "1" for true or "0" for false; for
            // example PRO_DONE with status false sets isDone to "0". An unmatched proType sends a
            // bean with none of these three fields set.
            PropertyBean propertyBean = new PropertyBean();
            if (proType == PRO_FAVOUR) {
                if (status) {
                    propertyBean.isFavourite = "1";
                } else {
                    propertyBean.isFavourite = "0";
                }
            } else if (proType == PRO_DONE) {
                if (status) {
                    propertyBean.isDone = "1";
                } else {
                    propertyBean.isDone = "0";
                }
            } else if (proType == PRO_LOCK) {
                if (status) {
                    propertyBean.isLock = "1";
                } else {
                    propertyBean.isLock = "0";
                }
            }
            // The server identifies the note by the current user's id plus the note token, and
            // receives the property change as a JSON string.
            HashMap<String, Object> params = new HashMap<>();
            params.put("UserId", NoteApplication.userId);
            params.put("NoteId", token);
            params.put("strEntity", new Gson().toJson(propertyBean));

            mUpdateNotePropertyModel.request(params, new ModelCallback<ResultInfo>() {
                @Override
                public void successed(ResultInfo result) {

                    // The local row is changed only after the server accepts. The listener then
                    // gets its final success or fail from updateNoteFavour, updateNoteDone or
                    // updateNoteLock, not from here.
                    if (result.getCode() == 200 && result.isSuccess()) {
                        updateNotePropertyForLocation(token,proType,status,propertyListener);
                    } else {
                        propertyListener.fail();
                    }
                }

                @Override
                public void failed() {

                    propertyListener.fail();
                }
            });
        }
    }

    /**
     * Routes to the local flag update for proType. An unmatched proType calls nothing, so the
     * listener is never notified.
     */
    void updateNotePropertyForLocation(String token, int proType, boolean status, NoteManager.PropertyListener listener){
        if (proType == PRO_FAVOUR) {
            updateNoteFavour(token, status, listener);
        } else if (proType == PRO_DONE) {
            updateNoteDone(token, status, listener);
        } else if (proType == PRO_LOCK) {
            updateNoteLock(token, status, listener);
        }
    }

    @Override
    public void updateNoteForNoteId(final String id) {

        // Finds the first row for the token and saves it again unchanged through updateNote; if
        // nothing matches, nothing happens.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    if (result != null && result.size() > 0) {
                        NoteBean noteBean = result.get(0);

                        updateNote(noteBean);
                    }

                }
            }
        });

        QueryBuilder<NoteBean> queryBuilder = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(id));
        asyncSession.queryList(queryBuilder.build());
    }

    @Override
    public void getNote(String token, NoteManager.NoteListener noteListener) {

        // Plain reads prefer the server copy and fall back to the local row.
        getNoteNetThenLocation(token, noteListener);
    }

    @Override
    public void getUserNote(String friendUserId, String token, NoteManager.NoteListener noteListener) {

        // Fetches another user's note with no local fallback, so any failure maps to
        // NOCONTENTANDNETERROR.
        getUserNoteForNet(friendUserId, token, new NoteManager.LoadNoteForNetListener() {
            @Override
            public void loadSuccessed(NoteBean noteBean) {

                noteListener.loadFinished(noteBean);
            }

            @Override
            public void loadFailed() {

                noteListener.loadFailed(NoteManager.NOCONTENTANDNETERROR);
            }
        });
    }

    @Override
    public void getNoteNetThenLocation(final String token, final NoteManager.NoteListener noteListener) {

        // Network first; a server result is reconciled by mergeData inside parseNoteData. The
        // toast and NOCONTENTANDNETERROR appear only when both the server and the local lookup
        // fail.
        getNoteForNet(token, new NoteManager.LoadNoteForNetListener() {
            @Override
            public void loadSuccessed(NoteBean noteBean) {

                noteListener.loadFinished(noteBean);
            }

            @Override
            public void loadFailed() {

                getNoteInLocation(token, new NoteManager.LoadNoteForLocationListener() {
                    @Override
                    public void loadSuccessed(NoteBean noteBean) {

                        noteListener.loadFinished(noteBean);
                    }

                    @Override
                    public void loadFailed() {

                        ToastUtils.showToast(mContext, "请求网络数据异常", Toast.LENGTH_SHORT);
                        noteListener.loadFailed(NoteManager.NOCONTENTANDNETERROR);
                    }
                });
            }
        });
    }

    @Override
    public void getNoteLocationThenNet(final String token, final NoteManager.NoteListener noteListener) {

        // Reverse order: a local hit returns at once without contacting the server, and failure of
        // both shows no toast.
        getNoteInLocation(token, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean noteBean) {

                noteListener.loadFinished(noteBean);
            }

            @Override
            public void loadFailed() {

                getNoteForNet(token, new NoteManager.LoadNoteForNetListener() {
                    @Override
                    public void loadSuccessed(NoteBean noteBean) {

                        noteListener.loadFinished(noteBean);
                    }

                    @Override
                    public void loadFailed() {

                        noteListener.loadFailed(NoteManager.NOCONTENTANDNETERROR);
                    }
                });
            }
        });
    }

    @Override
    public void getNoteForNet(final String token, final NoteManager.LoadNoteForNetListener noteListener) {

        // Asks for the note as owned by the current user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", NoteApplication.userId);
        params.put("NoteId", token);

        mGetNoteModel.request(params, new ModelCallback<NoteInfo>() {
            @Override
            public void successed(NoteInfo result) {

                parseNoteData(token, result, noteListener);
            }

            @Override
            public void failed() {

                noteListener.loadFailed();
            }
        });
    }

    /**
     * Same endpoint as getNoteForNet but with a caller-supplied user id. The result is still
     * merged against any local row with the same token.
     */
    public void getUserNoteForNet(String userId, final String token, final NoteManager.LoadNoteForNetListener noteListener) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("NoteId", token);

        mGetNoteModel.request(params, new ModelCallback<NoteInfo>() {
            @Override
            public void successed(NoteInfo result) {

                parseNoteData(token, result, noteListener);
            }

            @Override
            public void failed() {

                noteListener.loadFailed();
            }
        });
    }

    private void parseNoteData(String token, NoteInfo result, NoteManager.LoadNoteForNetListener noteListener) {

        // A non-200 code, a false success flag or a missing NoteBean all collapse into loadFailed.
        if (result.getCode() == 200 && result.isSuccess()) {
            NoteBean noteBean = result.getNoteBean();

            if (noteBean != null) {
                noteBean = mergeData(noteBean);
                noteListener.loadSuccessed(noteBean);
            } else {
                noteListener.loadFailed();
            }
        } else {
            noteListener.loadFailed();
        }
    }

    private NoteBean mergeData(NoteBean noteBean) {

        // With no local row for the token, the server copy wins outright.
        List<NoteBean> noteInLocationWithSync = getNoteInLocationWithSync(noteBean.getToken());
        if (noteInLocationWithSync != null && noteInLocationWithSync.size() > 0) {
            NoteBean currentBean = noteInLocationWithSync.get(0);

            // When lastVersion matches, the lower version loses; for example, server version "5"
            // against local version "7" keeps the local row. On a tie the server copy is returned.
            // Both version strings must parse as integers, and the local lastVersion must not be
            // null.
            if (currentBean.lastVersion.equals(noteBean.lastVersion)) {
                if (Integer.parseInt(noteBean.getVersion()) < Integer.parseInt(currentBean.getVersion())) {

                    return currentBean;
                } else {

                    return noteBean;
                }
            } else {
                // When lastVersion differs, the larger number wins; for example, server "4"
                // against local "3" returns the server copy, and server "2" against local "3"
                // keeps the local row.
                if (Integer.parseInt(noteBean.lastVersion) > Integer.parseInt(currentBean.lastVersion)) {

                    return noteBean;
                } else {

                    return currentBean;
                }
            }
        } else {
            return noteBean;
        }
    }

    @Override
    public void getNoteCount(final NoteManager.NoteCountListener listener) {
        // Counts every row, including soft-deleted ones, through an async loadAll. getCount is
        // called on the main thread once the operation completes.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                if (operation.isCompleted()) {
                    List<NoteBean> result = (List<NoteBean>) operation.getResult();
                    listener.getCount(result.size());
                }
            }
        });
        asyncSession.loadAll(NoteBean.class);
    }
}
