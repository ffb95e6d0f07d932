package com.ralrilor.app.noxmemory.data.entity.bean;

/**
 * <p>
 * Description: 支付成功
 */
public class VipBuySuccessEvent {
}
