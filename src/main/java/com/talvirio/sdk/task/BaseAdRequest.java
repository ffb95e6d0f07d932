/*
 * Runs one request on the given executor. The subclass builds the body, the URL is resolved and
 * sent, and the reply text is wrapped. The subclass then parses it into an ApiResponse, which is
 * posted to the main thread. The callback field is read only at delivery, so it must be set before
 * the reply arrives.
 */
package com.talvirio.sdk.task;

import android.os.Handler;
import android.os.Looper;

import com.talvirio.sdk.callback.ResponseCallback;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.entity.KSBaseEntity;
import com.talvirio.sdk.entity.KSResponseEntity;
import com.talvirio.sdk.http.HttpUrlClient;
import com.talvirio.sdk.http.ResponseParser;
import com.talvirio.sdk.result.ApiResponse;
import com.talvirio.sdk.setting.api.ApiUrls;
import com.talvirio.sdk.task.model.HttpRequest;
import com.talvirio.sdk.task.model.HttpResponse;
import com.talvirio.sdk.util.BackgroundExecutor;

import java.util.concurrent.Executor;

/**
 * One call to the SDK's server: the URL carries its method ("GET:"/"POST:"), the subclass writes
 * the body and parses the reply, and the callback gets the result on the main thread (errNum 0:
 * onSuccess, else onFailure).
 */
public abstract class BaseAdRequest<T extends KSBaseEntity, V extends KSBaseEntity> {
    public BaseContext context;
    public String url;
    public String methodName;
    public ResponseCallback<V> callback;

    public BaseAdRequest(BaseContext context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Background pool that executeOnExecutor can run on.
     */
    public static Executor getExecutor() {
        return BackgroundExecutor.getThreadPoolExecutor();
    }

    public abstract KSResponseEntity<V> buildResponse(HttpResponse<V> response);

    public abstract String buildRequestBody(HttpRequest<T> request);

    public String getUrl() {
        return url;
    }

    /**
     * Returns the name set by setMethodName; null until then.
     */
    public String getTaskName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void onCancel(String msg) {
    }

    public void setCallback(ResponseCallback<V> callback) {
        this.callback = callback;
    }

    public void executeOnExecutor(Executor executor, final HttpRequest<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse<V> response;
                try {
                    // Any exception while building the body or sending becomes transport code 1
                    // with an empty body, so a failure still reaches the parser and the callback
                    // instead of ending the worker.
                    response = new HttpResponse<>(0, HttpUrlClient.send(ApiUrls.resolve(url), buildRequestBody(request), null));
                } catch (Exception e) {
                    response = new HttpResponse<>(1, "");
                }
                final ApiResponse<V> result = new ResponseParser<V>() {
                    @Override
                    public KSResponseEntity<V> parseResponse(HttpResponse<V> r) {
                        return buildResponse(r);
                    }
                }.toResult(response);
                // A new main-looper Handler is made for each reply, so the callback always runs on
                // the main thread; a null callback drops the result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result.getErrNum() == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        });
    }
}
