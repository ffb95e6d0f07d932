/*
 * Parse callbacks; AgreementManager calls onStartParse first, then success or failure on the main
 * thread.
 */
package com.talvirio.sdk.agreement;

import com.talvirio.sdk.agreement.vast.VastEntity;

public interface AgreementParseListener {
    void onStartParse();

    void onParseSuccess(VastEntity entity);

    void onParseFailed();

    void onParseCanceled();
}
