package com.ralrilor.app.paylibrary.network.response.entity;

/**
 * WeChat account bound for withdrawal; no caller reads its fields.
 */
public class BindWechatInfo {
}
