package com.talvirio.sdk.logging;

/**
 * The SDK logger under its shorter name.
 */
public class Logger extends Logger2 {
}
