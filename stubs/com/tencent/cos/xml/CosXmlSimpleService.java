// Stand-in for the Tencent object storage SDK's client: it gives a bucket's object URL,
// https://<bucket>.cos.<region>.myqcloud.com/<key>. The system property BASE_URL_PROPERTY, when
// set (e.g. "http://127.0.0.1:8080"), takes the place of scheme and host.
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlSimpleService {
    public static final String BASE_URL_PROPERTY = "cos.stub.baseUrl";
    public final CosXmlServiceConfig config;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
        this.config = config;
    }

    public String objectUrl(String bucket, String key) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null) {
            base = (config.https ? "https://" : "http://") + bucket + ".cos." + config.region + ".myqcloud.com";
        }
        return base + "/" + key;
    }
}
