package com.bx.note.base;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Converter meant for Observable.as(), to tie a stream to the owner's lifecycle.
 */
public interface IPresenter {
    <T> ObservableConverter<T, Observable<T>> bindLifecycle();
}
