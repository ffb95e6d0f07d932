package com.talvirio.sdk.logging;

/**
 * The SDK logger under the name some views use.
 */
public class LogUtils extends Logger2 {
}
