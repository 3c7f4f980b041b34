/*
 * Base for fragments that own a presenter and listen on the default EventBus. load registers the
 * fragment, lazily creates and attaches the presenter, then calls ready; onDestroy detaches the
 * presenter and unregisters. Refresh events reload through the presenter, note-change codes reach
 * updateChangedNote, and the login code reaches logined. Hidden-state changes are cached in
 * isHidden and passed on to hiddenChanged. The lock-dialog and note-change hooks do nothing here;
 * subclasses override them.
 */
package com.bx.note.fragment;

import android.content.Intent;

import com.bx.note.base.BaseFragment;
import com.bx.note.base.BasePresenter;
import com.bx.note.bean.NoteIndex;
import com.bx.note.fragment.note.HomeFragment;
import com.bx.note.utils.eventbus.EventBusMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PresenterFragment<V, T extends BasePresenter<V>> extends BaseFragment {
    protected T mPresenter;
    protected boolean isHidden;

    @Override
    protected void load() {
        // The check keeps a repeated load from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created once and kept across later loads. It is attached before ready
        // so ready can use it.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            mPresenter.attach(this);
        }
        ready();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract T createPresenter();

    public abstract void logined();

    public abstract void ready();

    public abstract void hiddenChanged(boolean isHidden);

    public enum Refresh {
        REFRESH
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(Refresh type) {
        // HomeFragment ignores this broadcast. Other subclasses reload only while a presenter is
        // attached.
        if (mPresenter != null && !(this instanceof HomeFragment)) {
            mPresenter.load();
        }
    }

    /**
     * 本地数据发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataChanged(EventBusMessage message) {
        // Eleven note codes are forwarded. For each, resultObj must be a NoteIndex or null, or the
        // cast throws ClassCastException.
        if (message.requestCode == EventBusMessage.NOTEREMOVED
                || message.requestCode == EventBusMessage.NOTERESTORE
                || message.requestCode == EventBusMessage.NOTELOCKED
                || message.requestCode == EventBusMessage.NOTEOPEN
                || message.requestCode == EventBusMessage.NOTEFAVOURITE
                || message.requestCode == EventBusMessage.NOTEUNFAVOURITE
                || message.requestCode == EventBusMessage.NOTEUPDATE
                || message.requestCode == EventBusMessage.NOTEADD
                || message.requestCode == EventBusMessage.NOTEDONE
                || message.requestCode == EventBusMessage.NOTEUNDO
                || message.requestCode == EventBusMessage.NOTEREMOVEFOREVER
        ) {
            updateChangedNote(message.requestCode, (NoteIndex) message.resultObj);
        }
    }

    public void updateChangedNote(int requestCode, NoteIndex note) {

    }


    /**
     * 用户已经登陆成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogined(EventBusMessage message) {
        if (message.requestCode == EventBusMessage.LOGINED) {
            logined();
        }
    }

    /**
     * 判断list中是否全部被锁定了
     *
     * @return true:全部锁定
     */
    public boolean isAllLocked(List<NoteIndex> list) {
        // An empty list counts as all locked, since a count of 0 equals a size of 0. Three notes
        // with two locked gives 2 != 3, so the result is false.
        int lockCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsLock()) {
                lockCount++;
            }
        }
        if (lockCount == list.size()) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 returning RESULT_OK closes the lock dialog.
        if (requestCode == 6) {
            if (resultCode == getActivity().RESULT_OK) {
                dismissLockDialog();
            }
        }
    }

    protected void initLockDialog() {

    }

    protected void showLockDialog() {

    }

    protected void dismissLockDialog() {

    }

    protected void goLockBoxPasswordAcForFragment() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        hiddenChanged(hidden);
    }

}
