/*
 * Holds the id of one registered notification channel, as stored in NotifiCache.
 */
package com.miralor.lib.notification.nocitation;

/**
 * 通知bean
 */
public class NotifiBean {

    public String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
