// Stand-in for the Ali object storage client's upload request: a local file to a bucket's key.
package aliossmodel;

import aliosscallback.AliProgressCallback;

public class AliPutRequest {
    public final String objectKey;
    public final String uploadFilePath;
    public AliProgressCallback<AliPutRequest> progressCallback;

    public AliPutRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void setProgressCallback(AliProgressCallback<AliPutRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
