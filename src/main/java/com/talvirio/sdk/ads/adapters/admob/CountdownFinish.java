/*
 * Single-method callback run when a countdown ends.
 */
package com.talvirio.sdk.ads.adapters.admob;

public interface CountdownFinish {

  void onFinish();
}
