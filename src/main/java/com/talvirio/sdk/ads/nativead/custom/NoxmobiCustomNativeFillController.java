/*
 * Declares a class with no members, so it carries no state or behavior.
 */
package com.talvirio.sdk.ads.nativead.custom;

public class NoxmobiCustomNativeFillController {
}
