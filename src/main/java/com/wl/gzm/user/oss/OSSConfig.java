/*
 * Holds storage settings and temporary credentials, kept by channel name in one static map shared
 * across threads. putChannel stores a config and forChannel reads it back, and uploaders such as
 * AwsUploader read the endpoint and credentials through the getters.
 */
package com.wl.gzm.user.oss;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对象存储配置：服务商（"ali"、"tencent"、"aws"）、存储桶、地址、地域和临时凭证，按渠道保存
 */
public class OSSConfig {
    /**
     * ConcurrentHashMap rejects null keys and values, so putChannel with a null name or config
     * throws NullPointerException; for the same reason, forChannel checks for a null name before
     * the lookup.
     */
    public static final Map<String, OSSConfig> channels = new ConcurrentHashMap<>();

    public String provider;
    public String bucket;
    public String endpoint;
    public String region;
    public CredentialsBean credentials;

    /**
     * The config kept for the channel, or null.
     */
    public static OSSConfig forChannel(String channelName) {
        return channelName == null ? null : channels.get(channelName);
    }

    /**
     * Keeps config under the channel name, replacing any earlier one.
     */
    public static void putChannel(String channelName, OSSConfig config) {
        channels.put(channelName, config);
    }

    public String getProvider() {
        return provider;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRegion() {
        return region;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    /**
     * 临时凭证。startTime、expiredTime 为秒级时间戳
     */
    public static class CredentialsBean {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public long startTime;
        /**
         * Compare this against the current time in seconds, such as System.currentTimeMillis() /
         * 1000, not against milliseconds.
         */
        public long expiredTime;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        /** The same value as getAccessKeyId, under the signer's name. */
        public String getSecretId() {
            // Signing code reads the key pair under these names, while the fields keep the
            // access-key names.
            return accessKeyId;
        }

        /** The same value as getAccessKeySecret, under the signer's name. */
        public String getSecretKey() {
            return accessKeySecret;
        }
    }
}
