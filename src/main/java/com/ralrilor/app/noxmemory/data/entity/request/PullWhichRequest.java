package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks which backup the user should pull. The user is named by the request headers.
 */
public class PullWhichRequest extends BaseRequest {
}
