package com.bx.note.manager.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传线程池
 */
public class ThreadPoolManager {

    /**
     * Single thread, so tasks run one at a time in submission order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private OnThreadPoolStatusListener onThreadPoolStatusListener;
    private int taskCount;

    public void setOnThreadPoolStatusListener(OnThreadPoolStatusListener onThreadPoolStatusListener) {
        this.onThreadPoolStatusListener = onThreadPoolStatusListener;
    }

    /**
     * onWorking fires when the count goes from 0 to 1, and onIdle when it returns to 0. Both are
     * called while holding the lock, and onIdle runs on the worker thread.
     */
    public void putExecutableTasks(final Runnable task) {
        synchronized (this) {
            if (taskCount++ == 0 && onThreadPoolStatusListener != null) {
                onThreadPoolStatusListener.onWorking();
            }
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (ThreadPoolManager.this) {
                        if (--taskCount == 0 && onThreadPoolStatusListener != null) {
                            onThreadPoolStatusListener.onIdle();
                        }
                    }
                }
            }
        });
    }

    public interface OnThreadPoolStatusListener {
        void onIdle();

        void onWorking();
    }
}
