package com.ralrilor.app.noxmemory.ui.login.entity;

import com.ralrilor.app.noxmemory.common.network.BaseResponse;

/**
 * 升级为Vip返回
 */
public class ToVipResponse extends BaseResponse<ToVipResponse> {

}
