/*
 * Adapts Retrofit's Callback into two outcomes. onResponse rejects non-2xx replies and empty
 * bodies. It accepts a NoxToken only when it has an access_token. For a CasReponse it passes the
 * data on code 0, and otherwise the response itself with its msg. Transport failures from
 * onFailure reach onError with a null CasReponse. onFailure and onResponse are final, so
 * subclasses supply only onSuccess and onError.
 */
package com.gartelin.app.cas_login;

import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实现了Retrofit的Callback接口, 并解析了 NoxToken / CasReponse
 * 最后调用 {@link #onSuccess(Object)} 或 {@link #onError(CasReponse, Throwable)} 回调处理后的数据
 *
 * @param <T> 响应体的具体类型
 */
public abstract class CasBaseCallback<T> implements Callback<T> {
    public abstract void onSuccess(Object data);

    public abstract void onError(CasReponse cr, Throwable e);

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onError(null, t);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Both checks run before any instanceof test, so onSuccess is never handed a null body
        // from here.
        if (!response.isSuccessful() || response.body() == null) {
            onError(null, new RuntimeException("response is failed or  body is null"));
            return;
        }
        T t = response.body();
        if (t instanceof NoxToken) {
            NoxToken noxToken = (NoxToken) t;
            if (noxToken.getAccess_token() != null) {
                handleToken(noxToken);
            } else {
                onError(null, new RuntimeException("noxtoken is null"));
            }
        } else if (t instanceof CasReponse) {
            handleCasResponse((CasReponse) t);
        }
    }

    public final void handleToken(NoxToken noxToken) {
        onSuccess(noxToken);
    }

    @SuppressWarnings("unchecked")
    public final void handleCasResponse(CasReponse response) {
        // Any nonzero code is an error, and the whole CasReponse goes to onError so the caller can
        // read code and msg. Success passes only getData(), for example the ReqToken inside a
        // CasReponse<ReqToken>.
        if (response.getCode() != 0) {
            onError(response, new RuntimeException(response.getMsg()));
        } else {
            onSuccess(response.getData());
        }
    }
}
