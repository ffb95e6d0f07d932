/*
 * Receives the outcome of an asynchronous request as an ApiResponse, either as a success or as a
 * failure.
 */
package com.talvirio.sdk.callback;

import com.talvirio.sdk.result.ApiResponse;

public interface ResponseCallback<T> {

    void onSuccess(ApiResponse<T> responseModel);

    void onFailure(ApiResponse<T> responseModel);

}
