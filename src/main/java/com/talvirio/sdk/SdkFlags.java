/*
 * Holds one global flag as a boxed Boolean constant set to true.
 */
package com.talvirio.sdk;

public final class SdkFlags {

    public static final Boolean enabled = true;

}
