/*
 * Base RxJava observer for API calls that return BaseResponse. It shows a shared loading dialog on
 * subscribe, hides it on completion or error, and routes each response by its code. Code 0 with
 * data goes to the subclass's onSuccess. Code 0 without data becomes an error. Any other code goes
 * to onFailure, where 10402 starts a token refresh through the CAS SDK and reports the result
 * through two overridable hooks. Connection failures pass silently, a timeout shows a toast when
 * showToast is set, and other throwables are printed.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ToastUtil;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class RxDefaultObserver<D> implements Observer<BaseResponse<D>> {
    public Context context;
    public boolean showLoading;
    public NetworkLoadingDialog loadingDialog;
    public boolean showToast = true;

    /**
     * The single-argument form shows the loading dialog.
     */
    public RxDefaultObserver(Context context) {
        this(context, true);
    }

    public RxDefaultObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        // The dialog is fetched only when showLoading is true; otherwise it stays null, which is
        // why show and dismiss test showLoading first.
        if (showLoading) {
            loadingDialog = NetworkLoadingDialog.getNetworkLoadingDialog();
        }
    }

    public RxDefaultObserver(Context context, boolean showLoading, boolean showToast) {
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
        // These connection-level failures are dropped without a message or a trace.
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
        showLoadingDialog();
    }

    public final void dismissLoading() {
        if (showLoading) {
            // Exceptions from dismissing are printed rather than propagated, so onError and
            // onComplete still return normally.
            try {
                loadingDialog.dismissAllowingStateLoss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void showLoadingDialog() {
        if (showLoading) {
            loadingDialog.show(context);
        }
    }

    @Override
    public void onNext(@NonNull BaseResponse<D> response) {
        int code = response.getCode();
        // Only code 0 counts as success. For example, code 0 with null data calls onError with a
        // bare Throwable, which matches no branch, so the dialog closes and the trace is printed.
        if (code == 0) {
            if (response.getData() != null) {
                onSuccess(response);
            } else {
                onError(new Throwable());
            }
        } else {
            onFailure(response);
        }

    }

    public abstract void onSuccess(BaseResponse<D> response);

    public void onFailure(BaseResponse<D> data) {

        // 10402: the token has to be refreshed
        if (data.getCode() == 10402) {
            // The refresh does not retry the original request; subclasses act on the result
            // through onRefreshTokenSuccess or onRefreshTokenError.
            CasClientSdk.refreshToken(new CasBaseCallback<NoxToken>() {
                @Override
                public void onSuccess(Object noxToken) {
                    // The new token is saved before the hook runs, so an override that repeats the
                    // request sends the refreshed token.
                    CasClientSdk.saveToken((NoxToken) noxToken);
                    onRefreshTokenSuccess();
                }

                @Override
                public void onError(CasReponse casReponse, Throwable throwable) {
                    onRefreshTokenError();
                }
            });
        }else {
            String tag = "onFailure: " + data.getCode();
        }
    }

    public void onRefreshTokenSuccess(){}

    public void onRefreshTokenError(){}
}
