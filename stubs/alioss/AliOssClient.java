// Stand-in for the Ali object storage client: putObjectAsync PUTs the file to endpoint + "/" +
// key off the caller's thread, with the STS token in x-oss-security-token. A failed connection
// comes back as AliClientException, a non-2xx answer as AliServiceException.
package alioss;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import aliossauth.AliStsCredentialProvider;
import aliosscallback.AliCompletedCallback;
import aliossmodel.AliPutRequest;
import aliossmodel.AliPutResult;
import objectstore.HttpPut;

public class AliOssClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final String endpoint;
    public final AliStsCredentialProvider credentials;

    public AliOssClient(Context context, String endpoint, AliStsCredentialProvider credentials, AliClientConfig config) {
        this.endpoint = endpoint;
        this.credentials = credentials;
    }

    public void putObjectAsync(AliPutRequest request, AliCompletedCallback<AliPutRequest, AliPutResult> callback) {
        EXECUTOR.execute(() -> {
            HttpPut.Answer answer;
            try {
                answer = HttpPut.put(endpoint + "/" + request.objectKey, new File(request.uploadFilePath),
                        Collections.singletonMap("x-oss-security-token", credentials.securityToken),
                        (current, total) -> {
                            if (request.progressCallback != null) {
                                request.progressCallback.onProgress(request, current, total);
                            }
                        });
            } catch (IOException e) {
                callback.onFailure(request, new AliClientException(e.toString(), e), null);
                return;
            }
            if (answer.status / 100 == 2) {
                callback.onSuccess(request, new AliPutResult());
            } else {
                callback.onFailure(request, null, new AliServiceException(
                        answer.element("Code", "HTTP " + answer.status), answer.element("RequestId", ""), endpoint, answer.body));
            }
        });
    }
}
