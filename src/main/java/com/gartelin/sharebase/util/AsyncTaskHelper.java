/*
 * Runs a Callable off the main thread through AsyncTask and hands its outcome to an
 * IBuildShareListener on the main thread.
 */
package com.gartelin.sharebase.util;

import android.os.AsyncTask;

import com.gartelin.sharebase.share.IBuildShareListener;

import java.util.concurrent.Callable;

/**
 * 异步执行任务
 */
public class AsyncTaskHelper extends AsyncTask<Void, Void, Object> {

    public Callable callable;
    public IBuildShareListener listener;

    public AsyncTaskHelper(Callable callable, IBuildShareListener listener) {
        this.callable = callable;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Void... voids) {
        try {
            return callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception itself becomes the result, so onComplete gets either the value or an
            // Exception and must check its type.
            return e;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        if (listener != null) {
            listener.onComplete(o);
        }
    }
}
