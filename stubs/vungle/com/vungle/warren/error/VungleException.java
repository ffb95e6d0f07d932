// Stand-in for the Vungle SDK 6.x (com.vungle.warren), which no registry serves: it initializes, but no ad is ever served here.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int AD_UNABLE_TO_PLAY = 10;
    public final int code;

    public VungleException(int code) {
        // Any code but NO_SERVE gets the unable-to-play text here, where the library gives each
        // code its own message.
        super(code == NO_SERVE ? "No ad available" : "Ad unable to play");
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
