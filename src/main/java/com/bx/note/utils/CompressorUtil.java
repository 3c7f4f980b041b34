/*
 * Compresses an image file with the Compressor library on an RxJava IO thread and reports the
 * outcome on the Android main thread through OnCompressImgListener. Both overloads build the same
 * chain, and the second also sets the directory the compressed file goes into. The subscription
 * each call creates isn't returned, so it can't be cancelled from here. A null listener is allowed
 * and simply gets no callbacks.
 */
package com.bx.note.utils;

import android.content.Context;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;

public class CompressorUtil {
    public static void compressImg(Context context, String imgOriPath, OnCompressImgListener compressImgListener) {
        File imageFile = new File(imgOriPath);//获得原始图片文件
        // subscribeOn moves compression off the caller's thread. observeOn brings the callbacks
        // back to the main thread, so listeners may update views.
        new Compressor(context)
                .compressToFileAsFlowable(imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        if (compressImgListener != null) {
                            // The listener receives the compressed output file, not the original
                            // at imgOriPath.
                            compressImgListener.onSuccessed(file);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (compressImgListener != null) {
                            // The Throwable is dropped, so listeners learn only that compression
                            // failed.
                            compressImgListener.onFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public static void compressImg(Context context, String imgOriPath, String desPath, OnCompressImgListener compressImgListener) {
        File imageFile = new File(imgOriPath);//获得原始图片文件
        new Compressor(context)
                .setDestinationDirectoryPath(desPath)
                .compressToFileAsFlowable(imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        if (compressImgListener != null) {
                            compressImgListener.onSuccessed(file);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (compressImgListener != null) {
                            compressImgListener.onFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callback pair for both compressImg overloads. Because of observeOn, both methods are invoked
     * on the main thread.
     */
    public interface OnCompressImgListener {

        void onSuccessed(File file);

        void onFailed();
    }
}
