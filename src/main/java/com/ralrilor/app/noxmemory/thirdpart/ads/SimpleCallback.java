/*
 * Carries a rewarded ad's outcome: granted reward, or error code and message.
 */
package com.ralrilor.app.noxmemory.thirdpart.ads;

public interface SimpleCallback {

    void onRewardVerify(String renewData);

    void loadError(int errorCode, String msg);

}
