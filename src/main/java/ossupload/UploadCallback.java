package ossupload;

/**
 * 上传结果回调
 */
public interface UploadCallback {

    /** @param url 上传后的文件地址 */
    void onSuccess(String url);

    /** @param code 错误码，-1 为本地或服务异常 */
    void onFailed(int code, String msg);
}
