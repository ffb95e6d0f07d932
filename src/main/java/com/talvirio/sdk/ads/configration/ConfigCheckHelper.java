/*
 * Checks a class by name: the silent check only answers, the other also logs a missing class.
 */
package com.talvirio.sdk.ads.configration;

import com.talvirio.sdk.logging.Logger2;

/**
 * Tells whether an ad network's SDK class is on the class path, so its adapter can be set up.
 */
public class ConfigCheckHelper {
    public static boolean checkIfPackageMainClass(String className) {
        boolean exists = slienceCheckIfPackageClassExist(className);
        if (!exists) {
            Logger2.logSdk("ConfigCheckHelper", className + " not found, its adapter is not available");
        }
        return exists;
    }

    public static boolean slienceCheckIfPackageClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
