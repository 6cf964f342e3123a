/*
 * Receives the running count of bytes written and the file's total size after each chunk of the
 * upload under key.
 */
package ossupload;

/**
 * 上传进度回调
 */
public interface UploadProgressListener {

    void onProgress(String key, long currentSize, long totalSize);
}
