/*
 * Gives the framework the Google platform: getPlatform returns the GooglePlatform singleton, and
 * the provider itself is one eagerly created instance held in Holder.
 */
package com.gartelin.google.login;

import com.gartelin.google.GooglePlatform;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IPlatformProvider;

@SuppressWarnings("all")
public class LoginGoogle implements IPlatformProvider {

    public static LoginGoogle get() {
        return Holder.getInstance();
    }

    @Override
    public IPlatform getPlatform() {
        return GooglePlatform.get();
    }

    public static class Holder{
        public static LoginGoogle instance = new LoginGoogle();

        public static LoginGoogle getInstance() {
            return instance;
        }
    }

    public LoginGoogle(){ }
}
