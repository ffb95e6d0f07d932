package com.gartelin.wechat;

/**
 * 占位
 */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f100057;
        public static final int share_wechat_config = 0x7f10041f;
    }
}
