/*
 * Serves the offline note data source: reads and writes go to the local greenDAO database, and the
 * methods that would reach a server either do nothing or report failure at once. Token lookups
 * mostly run as async session queries whose listener fires on the main thread. That listener then
 * edits and saves the first match, or hands it to a caller's callback. Batch edits over a category
 * move to a new thread and hold the NoteNoNet class lock. The first time it runs, init migrates
 * old TaskBean rows into NoteBean rows.
 */
package com.bx.note.manager.note;

import android.widget.Toast;

import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteInfo;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.NoteBeanDao;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ToastUtils;
import com.bx.note.utils.ToolUtil;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class NoteNoNet extends NoteStatus {
    /**
     * Single shared instance; volatile so that the null check outside the lock in getInstance sees
     * a fully built object.
     */
    private static volatile NoteNoNet sNoteNoNet;

    private NoteNoNet() {
    }

    /**
     * Lazily builds the instance with double-checked locking: the second null check inside the
     * lock stops two threads that both passed the first check from building two instances. The
     * lock is held on the NoteNet class object, not on this class.
     */
    public static NoteNoNet getInstance() {
        if (sNoteNoNet == null) {
            synchronized (NoteNet.class) {
                if (sNoteNoNet == null) {
                    sNoteNoNet = new NoteNoNet();
                }
            }
        }

        return sNoteNoNet;
    }

    /*
     * Migrates the old TaskBean records into NoteBean records once.
     */
    @Override
    public void init() {
        // The flag lives under key note_compatible in the compatible store and is written only
        // after compatibleBean returns, so a migration that throws is tried again on the next
        // init; once the flag is set, later calls skip the load entirely.
        if(!ToolUtil.getBoolean(mContext,"compatible","note_compatible",false)){
            List<TaskBean> taskBeans = mDaoSession.loadAll(TaskBean.class);
            compatibleBean(taskBeans);
            ToolUtil.saveBoolean(mContext,"compatible","note_compatible",true);
        }
    }

    @Override
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    @Override
    public int getLoadType() {
        return loadType;
    }

    @Override
    public void addNote(NoteBean localNote) {
        // insertOrReplace overwrites a row with the same key, so adding an existing note replaces
        // it; any database exception is printed and swallowed, so the caller gets no failure
        // signal.
        try {
            mDaoSession.insertOrReplace(localNote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addNoteToNet(NoteBean localNote, final NoteManager.UpdateNoteListener updateNoteListener) {
        // This data source has no network path, so the listener is told of failure at once and
        // nothing is sent; a null listener is allowed.
        if(updateNoteListener != null){
            updateNoteListener.fail();
        }
    }

    @Override
    public void updateNote(NoteBean localNote) {
        // Same write as addNote, but here exceptions from insertOrReplace reach the caller.
        mDaoSession.insertOrReplace(localNote);
    }

    @Override
    public void updateNoteToNet(NoteBean localNote, final NoteManager.UpdateNoteListener updateNoteListener) {
        if(updateNoteListener != null){
            updateNoteListener.fail();
        }
    }

    @Override
    public void delNote(String noteToken) {
        // Soft delete: looks the note up by token on the async session, then sets isDel and writes
        // it back, so the row stays in the table; a token with no match ends in the empty
        // loadFailed and changes nothing.
        getNoteInLocation(noteToken, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean localNote) {
                if(localNote != null) {
                    localNote.isDel = true;
                    mDaoSession.insertOrReplace(localNote);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    @Override
    public void removeNote(String noteToken) {
        // Hard delete: the matching row is removed from the table, so the flags set just before it
        // only change the in-memory object.
        getNoteInLocation(noteToken, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean localNote) {
                if(localNote != null) {
                    localNote.isDel = true;
                    localNote.isRemove = true;
                    mDaoSession.delete(localNote);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    @Override
    public void removeNote(NoteBean localNote) {
        mDaoSession.delete(localNote);
    }

    @Override
    public void restoreNote(final String noteToken) {
        // Clears both delete flags on the stored note; because removeNote deletes the row, only
        // soft-deleted notes can still be found here to restore.
        getNoteInLocation(noteToken, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean localNote) {
                if(localNote != null) {
                    localNote.isDel = false;
                    localNote.isRemove = false;
                    mDaoSession.insertOrReplace(localNote);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    @Override
    public void removeNotesForColumnName(String columnName) {
        // Works in two stages: an async query finds every note whose category equals columnName,
        // and the main-thread listener hands the list to a new thread that deletes the notes one
        // by one. Holding the NoteNoNet class lock keeps this loop from interleaving with the one
        // in removeColumnWithUpdateNote. An empty or failed query deletes nothing.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    final List<NoteBean> taskBeen = (List<NoteBean>) operation.getResult();
                    if (taskBeen != null && taskBeen.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (NoteNoNet.class) {
                                    for(final NoteBean localNote : taskBeen){
                                        removeNote(localNote);
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }
        });
        // The query is queued only after the listener is set, so its completion reaches that
        // listener.
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.CategoryName.eq(columnName)).build());
    }

    @Override
    public void removeColumnWithUpdateNote(String columnName) {
        // Moves every note of the removed category into the category name that KEYNOTE also holds,
        // marks it deleted and not favourite, and bumps its version. It uses the same async-query
        // then background-thread pattern as removeNotesForColumnName.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    final List<NoteBean> taskBeen = (List<NoteBean>) operation.getResult();
                    if (taskBeen != null && taskBeen.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (NoteNoNet.class) {
                                    for(final NoteBean localNote : taskBeen){
                                        localNote.setCategoryName("随记");
                                        localNote.setIsDel(true);
                                        localNote.setIsFavourite(false);
                                        // Version is a numeric string: parseInt gives the int and
                                        // + 1 adds before the string join, so "3" becomes "4". A
                                        // non-numeric version throws NumberFormatException on this
                                        // background thread.
                                        localNote.setVersion(Integer.parseInt(localNote.getVersion()) + 1+"");
                                        updateNote(localNote);
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.CategoryName.eq(columnName)).build());

    }

    @Override
    public void removeNoteForKeyStr(String keyStr) {
        // Runs synchronously on the caller's thread and matches on NoteServiceType rather than
        // token. Each hit is hard-deleted through removeNote(NoteBean).
        List<NoteBean> delTaskBeanList = mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.NoteServiceType.eq(keyStr)).list();
        if (delTaskBeanList != null && delTaskBeanList.size() > 0) {
            for (NoteBean localNote : delTaskBeanList) {
                removeNote(localNote);
            }

        }

    }

    @Override
    public void getNoteInLocation(String noteToken, final NoteManager.LoadNoteForLocationListener noteListener) {
        // Shared lookup behind the delete, restore and getNote paths: it queries by token and
        // reports only the first row, so any further rows with the same token are ignored.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                LogUtil.log("notemanager : "+operation.isCompleted());
                // Checks completion only, not success; a null or empty result goes to loadFailed.
                // Both callbacks run on the main thread.
                if (operation.isCompleted()) {
                    List<NoteBean> list = (List<NoteBean>) operation.getResult();
                    if(list != null && list.size() > 0) {
                        noteListener.loadSuccessed(list.get(0));
                    } else {
                        noteListener.loadFailed();
                    }
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteToken)).build());
    }

    @Override
    public List<NoteBean> getNoteInLocationWithSync(String noteToken) {
        // Blocking version of the token lookup; it returns every matching row, or an empty list
        // when none match.
        return mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteToken)).list();
    }

    @Override
    public int getAllNote() {
        // Loads every NoteBean row into memory just to count it, soft-deleted rows included.
        return mDaoSession.loadAll(NoteBean.class).size();
    }

    @Override
    public void updateNoteFavour(final String noteToken, final boolean isFavour, final NoteManager.PropertyListener propertyListener) {
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        // Sets the favourite flag on the first note with this token and saves it. success is
        // reported whenever the query succeeds, even if no note matched, and fail only when the
        // query itself did not complete successfully. propertyListener must not be null.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> list = (List<NoteBean>) operation.getResult();
                    if(list!= null && list.size() > 0){
                        NoteBean localNote = list.get(0);
                        localNote.setIsFavourite(isFavour);
                        mDaoSession.insertOrReplace(localNote);
                    }

                    propertyListener.success();
                } else {
                    propertyListener.fail();
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteToken)).build());

    }

    @Override
    public void updateNoteProperty(String noteToken, final int type, final boolean isFlag, final NoteManager.PropertyListener propertyListener) {

    }

    @Override
    public void updateNoteDone(final String noteToken, final boolean isFlag, final NoteManager.PropertyListener propertyListener) {
        // Same flow as updateNoteFavour, writing isDone instead.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> list = (List<NoteBean>) operation.getResult();
                    if(list!= null && list.size() > 0){
                        NoteBean localNote = list.get(0);
                        localNote.setIsDone(isFlag);
                        mDaoSession.insertOrReplace(localNote);
                    }

                    propertyListener.success();
                } else {
                    propertyListener.fail();
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteToken)).build());

    }

    @Override
    public void updateNoteLock(final String noteToken, final boolean isFlag, final NoteManager.PropertyListener propertyListener) {
        // Same flow as updateNoteFavour, writing isLock instead.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> list = (List<NoteBean>) operation.getResult();
                    if(list!= null && list.size() > 0){
                        NoteBean localNote = list.get(0);
                        localNote.setIsLock(isFlag);
                        mDaoSession.insertOrReplace(localNote);
                    }

                    propertyListener.success();
                } else {
                    propertyListener.fail();
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteToken)).build());

    }

    @Override
    public void updateNoteForNoteId(final String noteToken) {
        // Reloads the note by token and saves it back unchanged through updateNote; nothing is
        // reported to the caller, and a miss does nothing.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    List<NoteBean> list = (List<NoteBean>) operation.getResult();
                    if(list!= null && list.size() > 0){
                        NoteBean localNote = list.get(0);
                        updateNote(localNote);
                    }
                }
            }
        });
        asyncSession.queryList(mDaoSession.queryBuilder(NoteBean.class).where(NoteBeanDao.Properties.Token.eq(noteToken)).build());
    }

    @Override
    public void getUserNote(final String userId, final String noteToken, final NoteManager.NoteListener noteListener){

    }

    @Override
    public void getNote(final String noteToken, final NoteManager.NoteListener noteListener) {
        // Local lookup only: a hit is passed straight through, while a miss shows a short toast
        // and fails with the NOCONTENTANDNONET code.
        getNoteInLocation(noteToken, new NoteManager.LoadNoteForLocationListener() {
            @Override
            public void loadSuccessed(NoteBean localNote) {
                noteListener.loadFinished(localNote);
            }

            @Override
            public void loadFailed() {
                ToastUtils.showToast(mContext, "无网络", Toast.LENGTH_SHORT);
                noteListener.loadFailed(NoteManager.NOCONTENTANDNONET);
            }
        });

    }

    @Override
    public void getNoteLocationThenNet(String noteToken, NoteManager.NoteListener noteListener) {
    }

    @Override
    public void getNoteForNet(final String noteToken, final NoteManager.LoadNoteForNetListener loadNoteForNetListener) {
    }

    @Override
    public void getNoteNetThenLocation(String noteToken, NoteManager.NoteListener noteListener) {

    }

    /**
     * Reports success only when the response code is 200, isSuccess is true and a NoteBean is
     * present; every other case calls loadFailed. noteInfo must not be null.
     */
    private void parseNoteData(String noteToken, NoteInfo noteInfo, NoteManager.LoadNoteForNetListener loadNoteForNetListener) {
        if (noteInfo.getCode() == 200 && noteInfo.isSuccess()) {
            final NoteBean localNote = noteInfo.getNoteBean();
            if (localNote != null) {
                loadNoteForNetListener.loadSuccessed(localNote);
            } else {
                loadNoteForNetListener.loadFailed();
            }
        } else {
            loadNoteForNetListener.loadFailed();
        }

    }

    @Override
    public void getNoteCount(final NoteManager.NoteCountListener noteCountListener) {
        // Counts all NoteBean rows on the async session and delivers the size on the main thread;
        // the listener is called only for a completed operation.
        AsyncSession asyncSession = GreenDaoManager.getInstance().getAsyncSessionInstance();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompleted()) {
                    List<NoteBean> list = (List<NoteBean>) operation.getResult();
                    noteCountListener.getCount(list.size());
                }
            }
        });
        asyncSession.loadAll(NoteBean.class);
    }
}
