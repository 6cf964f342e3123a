/*
 * Uploads a local file to object storage on a shared thread pool. upload hands the work to put,
 * which builds the target URL from the config endpoint and the key. It then signs the Host,
 * Content-Length, Content-Type and security-token headers through RequestSigner and streams the
 * file in 8 KB chunks, reporting progress as it goes. The response status chooses the success or
 * the failure callback, and readBody turns an error stream into text. The config's credentials
 * must be set before put runs, because both the signing step and the token header read them.
 */
package awsupload;

import com.wl.gzm.user.oss.OSSConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ossupload.UploadCallback;
import ossupload.UploadProgressListener;
import signing.CosHeaders;
import signing.RequestSigner;

/**
 * Uploads a file with a signed HTTP PUT to endpoint + "/" + key, off the caller's thread.
 */
public class AwsUploader {
    /**
     * One pool is shared by all uploaders; a cached pool makes new threads as needed, so
     * concurrent uploads do not queue behind each other.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final OSSConfig config;

    public AwsUploader(OSSConfig config) {
        this.config = config;
    }

    /**
     * contentType null sends "application/octet-stream". Callbacks come from a worker thread:
     * onSuccess with the URL on a 2xx answer, onFailed(-1, body) on another answer and
     * onFailed(-1, message) when the file or the connection fails.
     */
    public void upload(String contentType, String key, String path, UploadCallback callback, UploadProgressListener progress) {
        // Only IOException is caught: a bad URL, a missing or unreadable file and connection
        // errors all end as onFailed(-1, message).
        EXECUTOR.execute(() -> {
            try {
                put(contentType == null ? "application/octet-stream" : contentType, key, new File(path), callback, progress);
            } catch (IOException e) {
                callback.onFailed(-1, e.getMessage());
            }
        });
    }

    private void put(String contentType, String key, File file, UploadCallback callback, UploadProgressListener progress) throws IOException {
        URL url = new URL(config.getEndpoint() + "/" + key);
        // File.length gives 0 for a missing file; the FileInputStream below then throws, and the
        // upload ends in onFailed.
        long length = file.length();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put(CosHeaders.HeaderNames.HOST, url.getAuthority());
        headers.put(CosHeaders.HeaderNames.CONTENT_LENGTH, String.valueOf(length));
        headers.put(CosHeaders.HeaderNames.CONTENT_TYPE, contentType);
        headers.put(CosHeaders.HeaderNames.SECURITY_TOKEN, config.getCredentials().getSecurityToken());
        // The same map supplies both the values and the names to sign, so every header put above
        // becomes part of the signature.
        String authorization = RequestSigner.buildAuthorization(headers, headers.keySet(), config.getCredentials(), url);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Host and Content-Length are set by the connection itself, to the values signed above.
            connection.setFixedLengthStreamingMode(length);
            // Content-Type and the token are sent with the same values that were signed above.
            connection.setRequestProperty(CosHeaders.HeaderNames.CONTENT_TYPE, contentType);
            connection.setRequestProperty(CosHeaders.HeaderNames.SECURITY_TOKEN, config.getCredentials().getSecurityToken());
            connection.setRequestProperty(CosHeaders.HeaderNames.AUTHORIZATION, authorization);
            // try-with-resources closes the file and the request body before the response code is
            // read.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long written = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    written += count;
                    if (progress != null) {
                        // written is a running total: with full 8192-byte reads, a 20000-byte file
                        // reports 8192, 16384 and then 20000, each against 20000.
                        progress.onProgress(key, written, length);
                    }
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit, so any status from 200 to 299 counts as
            // success, while 403 goes to failure with the error body.
            if (status / 100 == 2) {
                callback.onSuccess(url.toString());
            } else {
                // getErrorStream can return null; readBody turns that into an empty message.
                callback.onFailed(-1, readBody(connection.getErrorStream()));
            }
        } finally {
            // disconnect runs after success, after failure and after an exception alike.
            connection.disconnect();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream body = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = body.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The collected bytes are decoded in one step, so a UTF-8 character split across two
            // reads is still decoded correctly.
            return out.toString("UTF-8");
        }
    }
}
