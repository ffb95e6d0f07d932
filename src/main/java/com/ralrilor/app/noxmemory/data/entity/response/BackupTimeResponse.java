/*
 * Declares a response type that adds no fields beyond BaseResponse.
 */
package com.ralrilor.app.noxmemory.data.entity.response;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class BackupTimeResponse extends BaseResponse<BackupTimeResponse>{
}
