// Stand-in for the Tencent object storage SDK's request base: a bucket's key and its credentials.
package com.tencent.cos.xml.model;

import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;
    public SessionQCloudCredentials credentials;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public void setCredential(SessionQCloudCredentials credentials) {
        this.credentials = credentials;
    }
}
