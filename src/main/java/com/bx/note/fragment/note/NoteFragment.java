/*
 * Adds batch-edit handling to PresenterFragment for screens driven by a NoteIndexPresenter. Four
 * bus subscribers each check an EventBusMessage's request code and call the matching abstract
 * hook: batch mode on or off, remove, lock, or clear. canHasRemindTime tells whether any selected
 * note carries a remind time.
 */
package com.bx.note.fragment.note;

import android.text.TextUtils;

import com.bx.note.abs.NoteIndexInterface;
import com.bx.note.bean.NoteIndex;
import com.bx.note.fragment.PresenterFragment;
import com.bx.note.presenter.NoteIndexPresenter;
import com.bx.note.utils.eventbus.EventBusMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NoteFragment extends PresenterFragment<NoteIndexInterface, NoteIndexPresenter> {
    /**
     * 切换批量模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doInEditModeInNoteFragment(EventBusMessage message) {
        // The mode is applied only when resultObj is a Boolean. Any other payload, including null,
        // is ignored.
        if (message.requestCode == EventBusMessage.BATCHING_MODE) {
            Object isEdit = message.resultObj;
            if (isEdit instanceof Boolean) {
                isBatchMode(((Boolean) isEdit).booleanValue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void batchRemove(EventBusMessage message) {
        // Every posted EventBusMessage reaches all subscriber methods of this fragment, so each
        // one filters on its own request code.
        if (message != null && message.requestCode == EventBusMessage.BATCHING_NOTE_REMOVE) {
            doBatchRemove();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void batchLock(EventBusMessage message) {
        if (message != null && message.requestCode == EventBusMessage.BATCHING_NOTE_LOCK) {
            doBatchLock();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void batchClear(EventBusMessage message) {
        if (message != null && message.requestCode == EventBusMessage.BATCHING_NOTE_CLEAR) {
            doBatchClear();
        }
    }

    public boolean canHasRemindTime(List<NoteIndex> selectedList) {
        Iterator<NoteIndex> iterator = selectedList.iterator();
        synchronized (iterator) {
            while (iterator.hasNext()) {
                NoteIndex next = iterator.next();
                // Returns at the first note whose remind time is neither null nor empty. An empty
                // list gives false.
                if (!TextUtils.isEmpty(next.getRemindTime())) return true;
            }
        }
        return false;
    }

    public abstract void isBatchMode(boolean isEdit);

    public abstract void doBatchRemove();


    public abstract void doBatchLock();


    public abstract void doBatchClear();


}
