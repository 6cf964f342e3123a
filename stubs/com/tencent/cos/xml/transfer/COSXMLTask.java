// Stand-in for the Tencent object storage SDK's upload task: a PUT of the file to the object URL
// off the caller's thread, with the session token in x-cos-security-token. It calls its
// listeners only once they are set: the PUT waits for the result listener, and progress before
// a progress listener is set is not reported.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import objectstore.HttpPut;

public class COSXMLTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final CountDownLatch resultListenerSet = new CountDownLatch(1);
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLTask(CosXmlSimpleService service, PutObjectRequest request) {
        EXECUTOR.execute(() -> {
            try {
                resultListenerSet.await();
            } catch (InterruptedException e) {
                return;
            }
            String url = service.objectUrl(request.bucket, request.cosPath);
            // The SDK signs each request with the secret ID and key; this stub sends only the
            // session token, empty when no credentials are set, and no signature.
            String token = request.credentials == null ? "" : request.credentials.token;
            HttpPut.Answer answer;
            try {
                // One PUT for a file of any size, whereas the SDK's transfer manager splits large
                // files into a multipart upload.
                answer = HttpPut.put(url, new File(request.srcPath), Collections.singletonMap("x-cos-security-token", token),
                        (current, total) -> {
                            CosXmlProgressListener listener = progressListener;
                            if (listener != null) {
                                listener.onProgress(current, total);
                            }
                        });
            } catch (IOException e) {
                resultListener.onFail(request, new CosXmlClientException(e.toString(), e), null);
                return;
            }
            if (answer.status / 100 == 2) {
                resultListener.onSuccess(request, new CosXmlResult());
            } else {
                resultListener.onFail(request, null, new CosXmlServiceException(
                        answer.element("Code", "HTTP " + answer.status), answer.element("RequestId", ""),
                        answer.element("Message", answer.body)));
            }
        });
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        resultListenerSet.countDown();
    }
}
