/*
 * Provider that hands the shared FacebookPlatform to callers of IPlatformProvider. It is exposed
 * as a shared instance through its own Singleton.
 */
package com.ralrilor.app.facebook.login;

import com.ralrilor.app.facebook.FacebookPlatform;
import com.gartelin.sharebase.IPlatform;
import com.gartelin.sharebase.IPlatformProvider;
import com.gartelin.sharebase.util.Singleton;

/**
 * 功能描述：Facebook Platform Provider
 */
public class LoginFacebook implements IPlatformProvider {
    @Override
    public IPlatform getPlatform() {
        return FacebookPlatform.get();
    }

    /**
     * The constructor is public, so instances can also be created directly, outside the singleton.
     */
    public LoginFacebook(){}

    public static LoginFacebook get(){
        return instance.get();
    }

    public static Singleton<LoginFacebook> instance = new Singleton<LoginFacebook>() {
        @Override
        public LoginFacebook create() {
            return new LoginFacebook();
        }
    };
}
