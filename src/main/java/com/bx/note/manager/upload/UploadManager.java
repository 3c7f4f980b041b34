/*
 * Queues note uploads onto a ThreadPoolManager, one UploadTask per NoteIndex, and turns pool state
 * and single-note results into numbered EventBus messages. checkAndUploadNotes scans every stored
 * index on a background thread and queues undeleted notes whose local version is ahead of their
 * last submitted version. The pool listener keeps poolStatus in step with the pool's idle or
 * working state. One instance is shared through getInstance.
 */
package com.bx.note.manager.upload;

import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.eventbus.EventBusUtils;

import java.util.List;

/**
 * 上传管理类
 * <p>
 * 用来管理上传任务
 */
public class UploadManager {

    private final static int POOL_DDLE = 1;
    private final static int POOL_WORKING = 2;
    /**
     * Starts idle and is changed only by the pool status listener set in the constructor.
     */
    private int poolStatus = POOL_DDLE;

    private ThreadPoolManager threadPoolManager;
    private NoteIndexManager noteIndexManager;

    /**
     * volatile so a thread that reads a non-null value in getInstance also sees the fully
     * constructed manager.
     */
    private static volatile UploadManager sUploadManager;

    private UploadManager() {
        threadPoolManager = new ThreadPoolManager();
        // Registered in the constructor before getInstance can hand the manager out, so it is in
        // place before any task is queued; working posts 1005 and idle posts 1006.
        threadPoolManager.setOnThreadPoolStatusListener(new ThreadPoolManager.OnThreadPoolStatusListener() {
            @Override
            public void onIdle() {

                EventBusUtils.postMessage(1006, null);
                LogUtil.log("threadManager pool idle");
                poolStatus = POOL_DDLE;
            }

            @Override
            public void onWorking() {

                EventBusUtils.postMessage(1005, null);
                LogUtil.log("threadManager pool working");
                poolStatus = POOL_WORKING;
            }
        });

        noteIndexManager = NoteIndexManager.getInstance();
    }

    public static UploadManager getInstance() {
        if (sUploadManager == null) {
            synchronized (UploadManager.class) {
                if (sUploadManager == null) {
                    sUploadManager = new UploadManager();
                }
            }
        }
        return sUploadManager;
    }


    /**
     * Queues one task per index in list order; an empty list queues nothing.
     */
    public void updateNoteForIndex(List<NoteIndex> noteIndexList) {
        for (NoteIndex item : noteIndexList) {
            UploadTask uploadTask = new UploadTask(item, new OnThreadResultListener() {
                @Override
                public void successed(int status, NoteIndex noteIndex) {

                }

                @Override
                public void failed() {

                }
            });
            threadPoolManager.putExecutableTasks(uploadTask);
        }
    }

    /**
     * UPDATESUCCESS posts 1003 with the updated index, the other status UploadTask reports
     * (CONFLICT) posts 1002, and failure posts 1004.
     */
    public void updateNoteForIndex(final NoteIndex noteIndex) {
        UploadTask uploadTask = new UploadTask(noteIndex, new OnThreadResultListener() {
            @Override
            public void successed(int status, NoteIndex noteIndex) {
                if (status == UploadTask.UPDATESUCCESS) {
                    EventBusUtils.postMessage(1003, noteIndex);
                } else {
                    EventBusUtils.postMessage(1002, null);
                }
            }

            @Override
            public void failed() {
                EventBusUtils.postMessage(1004, null);
            }
        });
        threadPoolManager.putExecutableTasks(uploadTask);
    }

    public void checkAndUploadNotes() {
        // The index query is synchronous, so the scan gets its own thread; the uploads themselves
        // still go through the pool.
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<NoteIndex> noteIndexs = noteIndexManager.syncQueryNoteIndexList(null);
                if (noteIndexs != null && noteIndexs.size() > 0) {
                    int i = 0;
                    for (int j = 0; j < noteIndexs.size(); j++) {
                        NoteIndex noteIndex = noteIndexs.get(j);
                        // Both strings are parsed as decimal ints. For example, version 4 with
                        // lastVersion 3 is queued, but 3 with 3 is skipped.
                        if (Integer.parseInt(noteIndex.getVersion()) > Integer.parseInt(noteIndex.getLastVersion()) && !noteIndex.getIsDel()) {
                            //本地版本大于提交版本
                            updateNoteForIndex(noteIndex);
                            i++;
                        }
                        // Posts 1009 only when the last index has been checked and none was
                        // queued; a null or empty list posts nothing.
                        if (j == noteIndexs.size() - 1 && i == 0) {
                            //最后一次循环并且没有笔记需要同步
                            EventBusUtils.postMessage(1009, null);
                        }
                    }
                }
            }
        }).start();
    }

}
