/*
 * Gives the same loading-dialog and error handling as RxDefaultObserver, but for responses of any
 * type D that do not follow the BaseResponse code convention. The subclass's isSuccess judges each
 * emitted item and sends it either to onSuccess or to onFailure, which does nothing unless
 * overridden. The dialog appears in onSubscribe and is dismissed in onComplete or onError.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class RxThirdPartObserver<D> implements Observer<D> {
    public Context context;
    public boolean showLoading;
    public NetworkLoadingDialog loadingDialog;
    public boolean showToast = true;

    /**
     * The single-argument form shows the loading dialog.
     */
    public RxThirdPartObserver(Context context) {
        this(context, true);
    }

    public RxThirdPartObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        if (showLoading) {
            loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        }
    }

    public RxThirdPartObserver(Context context, boolean showLoading, boolean showToast) {
        this.context = context;
        this.showLoading = showLoading;
        this.showToast = showToast;
        if (showLoading) {
            loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        }
    }

    /**
     * 请求出错后走的方法
     */
    @Override
    public void onError(@NonNull Throwable t) {
        dismissLoading();
        // Connection-level failures pass silently. Only TimeoutException produces a toast, and
        // only when showToast is true.
        if (t instanceof ConnectException
                || t instanceof NetworkErrorException
                || t instanceof UnknownHostException) {
            // network errors are ignored silently
        } else if (t instanceof TimeoutException) {
            if (showToast) {
                ToastUtil.showShort(context, R.string.time_out);
            }
        } else {
            t.printStackTrace();
        }
    }

    /**
     * 请求完了该干什么 比如关闭加载框 之类的
     */
    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // onSubscribe runs once before any item arrives, so the dialog appears as the request
        // starts.
        showLoadingDialog();
    }

    public final void dismissLoading() {
        // Unlike RxDefaultObserver, this does not catch exceptions from dismissing, so they
        // propagate out of onError and onComplete.
        if (showLoading) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public final void showLoadingDialog() {
        if (showLoading) {
            loadingDialog.show(context);
        }
    }

    @Override
    public void onNext(@NonNull D data) {
        // Success is decided entirely by the subclass, because third-party payloads carry no
        // shared status code.
        if (isSuccess(data)) {
            onSuccess(data);
        } else {
            onFailure(data);
        }

    }

    public abstract boolean isSuccess(D data);

    public abstract void onSuccess(D data);

    public void onFailure(D data) {
    }
}
