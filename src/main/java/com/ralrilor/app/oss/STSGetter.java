/*
 * Credential provider the OSS client calls whenever it needs federation credentials. Each call
 * asks the token agent for a new OSSToken and turns its key id, secret, security token and
 * expiration into an OSSFederationToken. As a side effect, each call also refreshes the four
 * service settings in OSSConfig and in preferences, the same way CheckBaseInfo does.
 */
package com.ralrilor.app.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.ralrilor.app.oss.model.OSSToken;
import com.ralrilor.app.oss.utils.SPUtil;

public class STSGetter extends OSSFederationCredentialProvider {

    public ITokenAgent tokenAgent;

    public STSGetter(ITokenAgent tokenAgent) {
        this.tokenAgent = tokenAgent;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // 向App服务器申请获取STS的AccessKeyID，AccessKeySecret和SecurityToken
        if (tokenAgent != null) {
            OSSToken ossToken = tokenAgent.getToken();
            if (ossToken != null) {
                String access = ossToken.getAccessKeyId();
                String secret = ossToken.getAccessKeySecret();
                String token = ossToken.getSecurityToken();
                String expiration = ossToken.getExpiration();
                String endpoint = ossToken.getEndPoint();
                String pathPrefix = ossToken.getPathPrefix();
                String bucket = ossToken.getBucket();
                String hostName = ossToken.getHostName();

                OSSConfig.endpoint = endpoint;
                OSSConfig.pathPrefix = pathPrefix;
                OSSConfig.bucket = bucket;
                OSSConfig.hostName = hostName;

                SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.ENDPOINT, endpoint);
                SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.PATH_PREFIX, pathPrefix);
                SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.BUCKET, bucket);
                SPUtil.put(NoxOSSClient.getContext(), OSSConfig.SpKey.HOST_NAME, hostName);
                // Only the four credential fields go into the SDK token; the service settings
                // travel through OSSConfig.
                return new OSSFederationToken(access, secret, token, expiration);
            }
        }
        // Having no agent, or getting a null token, returns null rather than throwing
        // ClientException.
        return null;
    }
}
