// Stand-in for the QQ Open SDK (com.tencent.connect.auth, not served by any registry): the signed-in token.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String accessToken;
    public String expiresIn;
    public String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
