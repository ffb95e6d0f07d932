package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the user's synchronized backup data. The user is named by the request headers.
 */
public class BackupSynchronizedDataRequest extends BaseRequest {
}
