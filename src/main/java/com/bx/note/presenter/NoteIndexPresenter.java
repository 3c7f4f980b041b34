/*
 * Loads note indexes through the note-index manager, by type name, page and optional flag filters,
 * and hands each result to the attached view with a flag saying whether more pages remain. The
 * constructor registers the presenter on the default EventBus. uploadFinish receives messages off
 * the main flow and relays them through NoteIndexHandler, which either tells the view an index was
 * uploaded or triggers a reload. Helper methods split an already loaded list into favourite,
 * undone, done, remind and locked subsets. The sort type starts as NET_LOCATION, and load and
 * load(page) switch it to LOCATION_NET.
 */
package com.bx.note.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bx.note.abs.NoteIndexInterface;
import com.bx.note.base.BasePresenter;
import com.bx.note.bean.NoteBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.eventbus.EventBusMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteIndexPresenter extends BasePresenter<NoteIndexInterface> {

    private NoteIndexManager mNoteIndexManager;
    private NoteManager mNoteManager;
    /**
     * Type filter passed to the manager; it is replaced by null for good the first time a load
     * sees the literal compared at the top of each load method.
     */
    private String typeName;
    private static final int ALLTODO = 0;
    private static final int UNTODO = 1;
    private static final int REMINDTODO = 2;

    /**
     * Built in the constructor with the no-argument Handler constructor, so it dispatches on the
     * Looper of the thread that created the presenter, which must have one.
     */
    private NoteIndexHandler handler;
    /**
     * Searched by getNoteIndexForNoteBean; it starts empty.
     */
    private List<NoteIndex> needUploadNoteIndex;

    private boolean isHasUpload;
    private int count = 0;
    private static boolean isUpLoading;

    public NoteIndexPresenter(String typeName) {
        this.typeName = typeName;
        mNoteIndexManager = NoteIndexManager.getInstance();
        mNoteManager = NoteManager.getInstance();
        mNoteIndexManager.setLoadSortType(NoteIndexManager.NET_LOCATION);
        needUploadNoteIndex = new ArrayList<>();
        handler = new NoteIndexHandler(this);
        // From here on, EventBusMessage events arrive in uploadFinish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void load() {
        // Calling equals on the literal avoids a NullPointerException once an earlier load has set
        // typeName to null.
        if ("全部".equals(typeName)) {
            typeName = null;
        }
        mNoteIndexManager.loadData(typeName, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> noteIndexes) {
                // The first-page path always reports that no more data follows.
                if (isAttach()) {
                    getView().showNoteIndexes(mNoteIndexManager.getNoteIndexFilterRcy(noteIndexes), true);
                }
            }

            @Override
            public void loadFail() {
                if (isAttach()) {
                    getView().showNoteFailed();
                }
            }
        });
        // This is switched only after loadData has been called. So only the first load after
        // construction, or after loadForNet, starts with NET_LOCATION set, and later calls start
        // with LOCATION_NET.
        mNoteIndexManager.setLoadSortType(NoteIndexManager.LOCATION_NET);
    }

    public void load(int page) {
        if ("全部".equals(typeName)) {
            typeName = null;
        }
        mNoteIndexManager.loadData(page, typeName, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> noteIndexes) {
                if (isAttach()) {
                    // true when this page is not full, i.e. nothing more to load
                    boolean noMore = noteIndexes == null || noteIndexes.size() <= 0 || noteIndexes.size() < 30;
                    // With a page size of 30, 30 results keep paging open, while 12, none or null
                    // end it. The count is taken before getNoteIndexFilterRcy filters the page, so
                    // a filtered page shorter than 30 can still leave paging open.
                    getView().showNoteIndexes(mNoteIndexManager.getNoteIndexFilterRcy(noteIndexes), noMore);
                }
            }

            @Override
            public void loadFail() {
                if (isAttach()) {
                    getView().showNoteFailed();
                }
            }
        });
        mNoteIndexManager.setLoadSortType(NoteIndexManager.LOCATION_NET);
    }

    /**
     * Unlike load(int), this passes the raw page to the view without getNoteIndexFilterRcy and
     * leaves the sort type unchanged.
     */
    public void load(int page, Boolean isFavourite, Boolean isLock, Boolean isDone, Boolean isDel) {
        if ("全部".equals(typeName)) {
            typeName = null;
        }
        mNoteIndexManager.loadData(page, typeName, isFavourite, isLock, isDone, isDel, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> noteIndexes) {
                if (isAttach()) {
                    boolean noMore = noteIndexes == null || noteIndexes.size() <= 0 || noteIndexes.size() < 30;
                    getView().showNoteIndexes(noteIndexes, noMore);
                }
            }

            @Override
            public void loadFail() {
                if (isAttach()) {
                    getView().showNoteFailed();
                }
            }
        });
    }

    /**
     * Same flow as the flag-filtered load, but through the manager's loadDataNotSave; the log line
     * records which presenter instance made the call.
     */
    public void loadDataNotSave(int page, Boolean isFavourite, Boolean isLock, Boolean isDone, Boolean isDel) {
        if ("全部".equals(typeName)) {
            typeName = null;
        }
        LogUtil.log("dataloadMethod" + this);
        mNoteIndexManager.loadDataNotSave(page, typeName, isFavourite, isLock, isDone, isDel, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> noteIndexes) {
                if (isAttach()) {
                    boolean noMore = noteIndexes == null || noteIndexes.size() <= 0 || noteIndexes.size() < 30;
                    getView().showNoteIndexes(noteIndexes, noMore);
                }
            }

            @Override
            public void loadFail() {
                if (isAttach()) {
                    getView().showNoteFailed();
                }
            }
        });
    }

    public void loadForNet() {
        // Forces NET_LOCATION for this load; load then resets it to LOCATION_NET.
        mNoteIndexManager.setLoadSortType(NoteIndexManager.NET_LOCATION);
        load();
    }

    public void loadForNet(int page) {
        mNoteIndexManager.setLoadSortType(NoteIndexManager.NET_LOCATION);
        load(page);
    }

    public void loadForNet(int page, Boolean isFavourite, Boolean isLock, Boolean isDone, Boolean isDel) {
        // The flag-filtered load does not reset the sort type, so NET_LOCATION stays set after
        // this call.
        mNoteIndexManager.setLoadSortType(NoteIndexManager.NET_LOCATION);
        load(page, isFavourite, isLock, isDone, isDel);
    }

    public void loadRcyNoteIndex() {
        // Passes null as the type instead of typeName and shows the manager's getNoteIndexWithRcy
        // selection; a failure is not reported to the view.
        mNoteIndexManager.loadData(null, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> noteIndexes) {
                if (isAttach()) {
                    getView().showNoteIndexes(mNoteIndexManager.getNoteIndexWithRcy(noteIndexes), true);
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }

    public void loadRcyNoteIndex(int page) {
        mNoteIndexManager.loadData(page, null, new NoteIndexManager.NoteIndexManagerListener() {
            @Override
            public void loadFinish(List<NoteIndex> noteIndexes) {
                if (isAttach()) {
                    // noMore uses the unfiltered page size with the same 30 threshold.
                    boolean noMore = noteIndexes == null || noteIndexes.size() <= 0 || noteIndexes.size() < 30;
                    getView().showNoteIndexes(mNoteIndexManager.getNoteIndexWithRcy(noteIndexes), noMore);
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }

    public List<NoteIndex> getFavouriteNoteIndex(List<NoteIndex> mNoteIndexes) {
        List<NoteIndex> favouriteNotes = new ArrayList<>();
        // A null or empty input returns a new empty list rather than null.
        if (mNoteIndexes == null || mNoteIndexes.size() <= 0) {
            return favouriteNotes;
        }
        for (NoteIndex note : mNoteIndexes) {
            if (note.getIsFavourite()) {
                favouriteNotes.add(note);
            }
        }
        return favouriteNotes;
    }

    public List<NoteIndex> getUndoNoteIndex(List<NoteIndex> mNoteIndexes) {
        List<NoteIndex> undoNotes = new ArrayList<>();
        // A null list throws inside the try and the catch returns an empty list; an exception
        // part-way through returns the entries gathered so far.
        try{
            for (NoteIndex note : mNoteIndexes) {
                if (!note.getIsDone()) {
                    undoNotes.add(note);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return undoNotes;
    }

    public List<NoteIndex> getDoneNoteIndex(List<NoteIndex> mNoteIndexes) {
        List<NoteIndex> doneList = new ArrayList<>();
        // Same null and exception handling as getUndoNoteIndex.
        try{

            for (NoteIndex note : mNoteIndexes) {
                if (note.getIsDone()) {
                    doneList.add(note);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return doneList;
    }


    public List<NoteIndex> getRemindTimeTodoNoteIndex(List<NoteIndex> mNoteIndexes) {
        long currentTimeMillis = System.currentTimeMillis();
        List<NoteIndex> remainList = new ArrayList<>();
        try{
            for (NoteIndex note : mNoteIndexes) {
                // Keeps entries that have a remind time, are not done, and whose remind time is
                // now or later. With now at 10:00, reminders at 10:05 and 10:01 are kept and 09:59
                // is dropped.
                if (!TextUtils.isEmpty(note.getRemindTime()) && !note.getIsDone() && note.getRemindTimeLong() >= currentTimeMillis) {
                    remainList.add(note);
                }
            }
            // Sorts ascending by remind time, so the example gives 10:01 then 10:05; Long.compare
            // returns the sign directly, with no long difference cast down to int.
            Collections.sort(remainList, new Comparator<NoteIndex>() {
                @Override
                public int compare(NoteIndex o1, NoteIndex o2) {
                    return Long.compare(o1.getRemindTimeLong(), o2.getRemindTimeLong());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return remainList;
    }

    public int getRemindNoteCount() {
        // Counts from the manager's own data rather than from a list passed in; null counts as
        // zero.
        List<NoteIndex> indexList = mNoteIndexManager.getRemindTimeTodoNoteIndex();
        return indexList == null ? 0 : indexList.size();
    }


    public List<NoteIndex> getLockBoxTaskList(List<NoteIndex> mNoteIndexes) {
        List<NoteIndex> lockList = new ArrayList<>();
        try{
            for (NoteIndex note : mNoteIndexes) {
                if (note.getIsLock()) {
                    lockList.add(note);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Sorted outside the try using NoteIndex's natural ordering, so an exception from its
        // compareTo reaches the caller.
        Collections.sort(lockList);
        return lockList;
    }

    /**
     * Clears the loading flag of each index whose version number is greater than its lastVersion;
     * both are parsed as ints, so a null or non-numeric version throws.
     */
    private void initNeedIndexStatus(List<NoteIndex> indexes) {
        for (NoteIndex note : indexes) {
            int version = Integer.parseInt(note.getVersion());
            int lastVersion = Integer.parseInt(note.getLastVersion());
            if (version > lastVersion) {
                note.setIsLoading(false);
            }
        }
    }

    /**
     * Linear search for the first pending index whose noteId equals the bean's token; returns null
     * when the list is empty or nothing matches.
     */
    public NoteIndex getNoteIndexForNoteBean(NoteBean noteBean) {
        if (needUploadNoteIndex != null && needUploadNoteIndex.size() > 0) {
            for (NoteIndex index : needUploadNoteIndex) {
                if (index.getNoteId().equals(noteBean.getToken())) {
                    return index;
                }
            }
        }
        return null;
    }

    public NoteIndex getNoteIndexInDB(String noteId) {
        return mNoteIndexManager.getNoteIndexForId(noteId);
    }

    /**
     * ASYNC delivery runs this on a background thread, so anything for the view is posted to the
     * handler instead of being done here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void uploadFinish(EventBusMessage message) {
        if (message == null) {
            return;
        }
        // 1003 forwards resultObj as a what 1 message and 1002 posts a what 2 reload; any other
        // code is ignored.
        if (message.requestCode == 1003) {
            LogUtil.log("search activity 成功了？？？？");
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = message.resultObj;
            handler.sendMessage(msg);
        } else if (message.requestCode == 1002) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the presenter
     * reachable; once it is collected, its messages are dropped.
     */
    public static class NoteIndexHandler extends Handler {
        private WeakReference<NoteIndexPresenter> mWeakReference;

        public NoteIndexHandler(NoteIndexPresenter presenter) {
            mWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    NoteIndexPresenter presenter = mWeakReference.get();
                    if (presenter != null) {
                        // The cast requires a 1003 message's resultObj to be a NoteIndex or null.
                        NoteIndex index = (NoteIndex) message.obj;
                        if (presenter.getView() == null) {
                            return;
                        }
                        presenter.getView().uploadFinish(index);
                    }
                    break;
                case 2:
                    NoteIndexPresenter presenter0 = mWeakReference.get();
                    if (presenter0 != null) {
                        // Reloads with the current typeName and sort type, which is LOCATION_NET
                        // after any earlier load.
                        presenter0.load();
                    }
                    break;
            }
        }
    }
}
