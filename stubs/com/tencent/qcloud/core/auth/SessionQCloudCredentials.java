// Stand-in for the Tencent object storage SDK's temporary (session) credentials.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials {
    /**
     * Public fields here; the SDK reads them through getters instead.
     */
    public final String secretId;
    public final String secretKey;
    public final String token;
    public final long expiredTime;
    public final long startTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime, long startTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
        this.startTime = startTime;
    }
}
