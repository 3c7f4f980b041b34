package com.bx.note.base;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Holds the view only weakly, so a presenter that outlives its screen does not keep that screen
 * alive.
 */
public abstract class BasePresenter<V> implements IPresenter {
    private WeakReference<V> mView;

    public abstract void load();

    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        // The cast is unchecked. A view of the wrong type only fails where getView()'s result is
        // used as V.
        mView = new WeakReference<>((V) view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    public boolean isAttach() {
        // False after detachView() or once the view has been garbage collected. Check this before
        // using getView().
        return mView != null && mView.get() != null;
    }

    public V getView() {
        // May return null even after attach(), once the weakly held view has been collected.
        return mView == null ? null : mView.get();
    }

    @Override
    public <T> ObservableConverter<T, Observable<T>> bindLifecycle() {
        // Identity converter: streams passed through it are not tied to any lifecycle here.
        return upstream -> upstream;
    }
}
