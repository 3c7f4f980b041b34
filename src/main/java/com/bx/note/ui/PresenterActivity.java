package com.bx.note.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bx.note.base.BaseActivity;
import com.bx.note.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class PresenterActivity<V, T extends BasePresenter<V>> extends BaseActivity {
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attach(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ready() runs on every resume, not just the first.
        ready();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    protected abstract T createPresenter();

    protected abstract void ready();
}
