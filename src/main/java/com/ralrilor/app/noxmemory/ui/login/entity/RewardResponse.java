/*
 * Response type for the reward request, adding nothing to BaseResponse.
 */
package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

public class RewardResponse extends BaseResponse<RewardResponse> {

}
