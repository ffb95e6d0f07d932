package com.ralrilor.app.noxmemory.wxapi;

import com.gartelin.sharebase.proxy.ProxyActivity;

/**
 * The activity WeChat answers (its package convention: <app package>.wxapi.WXEntryActivity); as a
 * ProxyActivity it hands the answer to the handler WeChatPlatform set before sending its request.
 */
public class WXEntryActivity extends ProxyActivity {
}
