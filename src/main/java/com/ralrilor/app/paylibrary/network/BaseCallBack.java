/*
 * Turns Retrofit callbacks for CommonResponse envelopes into three hooks: onSuccess gets the
 * payload when the status code equals SUCCESS, onFail gets any other code with a message, and
 * onError covers missing bodies and transport failures. By default onFail forwards to onError,
 * which does nothing, so a subclass must override onSuccess and overrides the other hooks only if
 * it needs them.
 */
package com.ralrilor.app.paylibrary.network;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ralrilor.app.paylibrary.network.response.CommonResponse;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<CommonResponse<T>> {

    @Override
    public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
        // A null response or a null body goes to onError with an empty message and never reaches
        // onSuccess.
        if (response != null && response.body()!=null) {
            switch (response.body().getC()){
                case CommonResponse.SUCCESS:
                    onSuccess(response.body().getD());
                    break;
                // Code 10402 is passed on with an empty message even if the server sent one in m.
                case 10402:
                    onFail(10402, "");
                    break;
                default:
                    String msg = "";
                    if (response.body().getM() != null) {
                        msg = response.body().getM();
                    }
                    onFail(response.body().getC(), msg);
                    break;

            }


        } else {
            onError("");
        }
    }

    @Override
    public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
        String message = "";
        // Every failure type, listed here or not, reaches onError with an empty message.
        if (t instanceof HttpException || t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
            // no specific handling for these error types
        }

        onError(message);
    }

    public abstract void onSuccess(T data);

    public void onFail(int code, String message) {
        onError(message);
    }

    public void onError(String error) {

    }

}
