/*
 * Uploads a local file to object storage, choosing one of three providers by the provider string
 * of the OSSConfig found for a channel name. upload2 is the entry point: it resolves the config,
 * then routes to uploadToAli, uploadToTencent or uploadToAws. Each of these builds its client on
 * every call from the config's temporary credentials, endpoint, region and bucket. All three
 * report back through the same UploadCallback and UploadProgressListener. On success each returns
 * a URL built as endpoint plus "/" plus key, not one given by the provider.
 */
package com.wl.gzm.user.oss;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import androidx.annotation.Nullable;

import awsupload.AwsUploader;

import ossupload.UploadCallback;
import ossupload.UploadProgressListener;

public class OssUploader {

    /**
     * Returns the one shared instance. The holder class is initialised, and the instance created,
     * only on the first call, because the JVM runs class initialisation once and thread-safely.
     */
    public static OssUploader getInstance() {
        return OssUploader.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final OssUploader INSTANCE = new OssUploader();
    }

    /**
     * Both callback and progressListener may be null; every report is guarded. Failures raised
     * before any upload starts use code -1.
     */
    public void upload2(Context context, String channelName, String key, String path, UploadCallback callback, UploadProgressListener progressListener) {
        OSSConfig config = OSSConfig.forChannel(channelName);
        // A channel with no config fails at once with code -1, and no upload is attempted.
        if (config == null) {
            if (callback != null) callback.onFailed(-1, "oss config is null");
            return;
        }

        // Provider names are matched exactly and case-sensitively. For "ali" the request is built
        // here so its progress hook is attached before the hand-off.
        if ("ali".equals(config.getProvider())) {
            com.alibaba.sdk.android.oss.model.PutObjectRequest request = new com.alibaba.sdk.android.oss.model.PutObjectRequest(config.getBucket(), key, path);
            // 设置上传进度回调
            request.setProgressCallback((progressRequest, currentSize, totalSize) -> notifyProgress(progressListener, key, progressRequest, currentSize, totalSize));
            uploadToAli(context, config, key, request, callback);
        } else if ("tencent".equals(config.getProvider())) {
            uploadToTencent(context, config, key, path, callback, progressListener);
        } else if ("aws".equals(config.getProvider())) {
            uploadToAws(config, key, path, callback, progressListener);
        } else if (callback != null) {
            callback.onFailed(-1 , "oss unsupport provider:" + config.getProvider());
        }

    }

    /**
     * Builds a fresh client on each call from the STS key id, secret and token, then starts an
     * asynchronous put. The method returns before the upload ends.
     */
    public final void uploadToAli(Context context, OSSConfig config, String key, com.alibaba.sdk.android.oss.model.PutObjectRequest request, UploadCallback listener) {
        String id = config.getCredentials().getAccessKeyId();
        String secret = config.getCredentials().getAccessKeySecret();
        String stsToken = config.getCredentials().getSecurityToken();
        // 使用STS凭证初始化客户端
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds: 600000 is ten minutes and 60000 is one minute.
        conf.setConnectionTimeout(600000); // 连接超时
        conf.setSocketTimeout(60000); // socket超时
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(id, secret, stsToken);
        OSSClient oss = new OSSClient(context, config.getEndpoint(), provider, conf);

        oss.asyncPutObject(request, new OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();

                    if (listener != null) listener.onFailed(-1, clientException.getMessage());
                }
                // Client and service errors are checked separately, so when both are present the
                // listener gets two onFailed calls, the client one first.
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());

                    // Service failures report the raw message with code -1, not the service error
                    // code, which is only logged.
                    if (listener != null) listener.onFailed(-1, serviceException.getRawMessage());
                }
            }

            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, PutObjectResult result) {
                // 上传成功。
                String url = config.getEndpoint() + "/" + key;
                // The URL is endpoint plus "/" plus key, so endpoint "E" and key "img/a.jpg" give
                // "E/img/a.jpg"; the bucket is not part of it.
                if (listener != null) {
                    listener.onSuccess(url);
                }
            }
        });
    }


    /**
     * Called from the progress hook set in upload2. It passes only the key and the two counts on,
     * and does so only when a listener exists.
     */
    public static void notifyProgress(UploadProgressListener listener, String key, com.alibaba.sdk.android.oss.model.PutObjectRequest request, long currentSteps, long totalSteps) {
        if (listener != null)
            listener.onProgress(key, currentSteps, totalSteps);
    }

    /**
     * Delegates to AwsUploader with the same key, path and progress listener. The callback is
     * wrapped so the URL AwsUploader returns is replaced by endpoint plus "/" plus key, the same
     * form the other providers use.
     */
    public final void uploadToAws(OSSConfig config, String key, String path, UploadCallback listener, UploadProgressListener progress) {
        AwsUploader awsUploader = new AwsUploader(config);
        awsUploader.upload(null, key, path, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                if (listener != null) listener.onSuccess(config.getEndpoint() + "/" + key);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures keep the code and message from AwsUploader unchanged.
                if (listener != null) listener.onFailed(code, msg);
            }
        }, progress);
    }

    /**
     * Unlike the ali path, credentials go on the request, not the client, and the service config
     * sets only the region and HTTPS. The client and transfer manager are created anew on each
     * call.
     */
    public final void uploadToTencent(Context context, OSSConfig config, String key, String path, UploadCallback listener, UploadProgressListener progressListener) {
        String id = config.getCredentials().getAccessKeyId();
        String secret = config.getCredentials().getAccessKeySecret();
        String stsToken = config.getCredentials().getSecurityToken();
        long startTime = config.getCredentials().getStartTime();
        long expiredTime = config.getCredentials().getExpiredTime();
        SessionQCloudCredentials cred = new SessionQCloudCredentials(id, secret, stsToken, expiredTime, startTime);
        // 设置 Client 相关配置
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(config.getRegion())
                .isHttps(true)
                .builder();
        CosXmlSimpleService client = new CosXmlSimpleService(context, serviceConfig);

        PutObjectRequest request = new PutObjectRequest(config.getBucket(), key, path);
        request.setCredential(cred);


        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(client, transferConfig);
        COSXMLTask task = transferManager.upload(request, null);
        task.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Each progress event is logged with completed and target byte counts, then
                // forwarded under the key, as the ali path does.
                Log.d("WLTest", "tencent process complete:" + complete + ", target:" + target);
                if (progressListener != null)
                    progressListener.onProgress(key, complete, target);
            }
        });
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // 上传成功。
                if (listener != null) {
                    // Built only when a listener exists, in the same endpoint plus key form as the
                    // other providers.
                    String url = config.getEndpoint() + "/" + key;
                    listener.onSuccess(url);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, @Nullable CosXmlClientException clientException, @Nullable CosXmlServiceException serviceException) {
                // As in the ali path, client and service errors each report separately, always
                // with code -1. Here the service message comes from getMessage rather than a raw
                // body.
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                    if (listener != null) listener.onFailed(-1, clientException.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    if (listener != null)
                        listener.onFailed(-1, serviceException.getMessage());
                }
            }
        });
    }

}
