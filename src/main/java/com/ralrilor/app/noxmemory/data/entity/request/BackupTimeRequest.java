package com.ralrilor.app.noxmemory.data.entity.request;

import com.ralrilor.app.noxmemory.common.network.BaseRequest;

/**
 * Asks for the time of the user's last backup. The user is named by the request headers.
 */
public class BackupTimeRequest extends BaseRequest {
}
