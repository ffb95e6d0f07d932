/*
 * Shared scheduler transformer, applied with compose as ApiManager does for each call.
 */
package com.ralrilor.app.noxmemory.common.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulersHelper {

    /**
     * Subscribes on the IO scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Where subscribeOn sits does not matter, but observeOn affects only the operators after
        // it.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
