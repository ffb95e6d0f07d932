package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the address of the user's backup file. The user is named by the request headers.
 */
public class BackupDataUrlRequest extends BaseRequest {
}
