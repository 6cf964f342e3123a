/*
 * Runs real uploads through OssUploader.upload2 against a local ObjectStoreServer and checks the
 * reported URL, the last progress report and the stored bytes. Each test writes a seeded 5000-byte
 * file and registers an OSSConfig under a channel name. It then waits on an Outcome for the one
 * success or failure report. The CosXmlSimpleService base URL property points at the server during
 * each test. Further cases cover the Authorization signature, refused and unreachable stores, bad
 * channels and providers, and null callbacks.
 */
package com.wl.gzm.user.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.cos.xml.CosXmlSimpleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import objectstore.ObjectStoreServer;
import ossupload.UploadCallback;
import ossupload.UploadProgressListener;
import signing.RequestSigner;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {
    private static final String[] PROVIDERS = {"ali", "tencent", "aws"};
    private final Context app = RuntimeEnvironment.getApplication();
    private ObjectStoreServer server;
    private byte[] content;
    private String path;

    /** Records an upload's progress and its one outcome. */
    private static final class Outcome implements UploadCallback, UploadProgressListener {
        /**
         * A CompletableFuture keeps only the first completion, so the outcome is whichever
         * callback fires first.
         */
        final CompletableFuture<String> result = new CompletableFuture<>();
        volatile String lastProgress;

        @Override
        public void onSuccess(String url) {
            result.complete("ok " + url);
        }

        @Override
        public void onFailed(int code, String msg) {
            result.complete(code + " " + msg);
        }

        @Override
        public void onProgress(String key, long currentSize, long totalSize) {
            lastProgress = key + " " + currentSize + "/" + totalSize;
        }

        String get() throws Exception {
            // Waits at most 20 seconds and then throws, so a callback that never fires fails the
            // test instead of hanging it.
            return result.get(20, TimeUnit.SECONDS);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ObjectStoreServer();
        content = new byte[5000];
        // A fixed seed gives the same 5000 bytes on every run.
        new Random(3).nextBytes(content);
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), content);
        path = file.getPath();
        System.setProperty(CosXmlSimpleService.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared after each test so the redirect to this server does not leak into other tests.
        System.clearProperty(CosXmlSimpleService.BASE_URL_PROPERTY);
    }

    private static OSSConfig config(String provider, String endpoint) {
        OSSConfig config = new OSSConfig();
        config.provider = provider;
        config.bucket = "bucket-1";
        config.region = "ap-test";
        config.endpoint = endpoint;
        config.credentials = new OSSConfig.CredentialsBean();
        config.credentials.accessKeyId = "AKID";
        config.credentials.accessKeySecret = "SECRET";
        config.credentials.securityToken = "TOKEN";
        // These become the "100;160" sign and key time in the expected Authorization.
        config.credentials.startTime = 100;
        config.credentials.expiredTime = 160;
        OSSConfig.putChannel(provider, config);
        return config;
    }

    private Outcome upload(String channel, String key) {
        Outcome outcome = new Outcome();
        OssUploader.getInstance().upload2(app, channel, key, path, outcome, outcome);
        return outcome;
    }

    @Test
    public void eachProviderUploadsTheFile() throws Exception {
        for (String provider : PROVIDERS) {
            // With the CDN endpoint the returned URL is built from it, yet the object is still
            // expected on the local server, reached through the base URL property.
            String endpoint = provider.equals("tencent") ? "https://cdn.test" : server.baseUrl();
            config(provider, endpoint);
            Outcome outcome = upload(provider, "dir/" + provider + ".bin");
            assertEquals("ok " + endpoint + "/dir/" + provider + ".bin", outcome.get());
            assertEquals("dir/" + provider + ".bin 5000/5000", outcome.lastProgress);
            // The Ali client puts the bucket in the path when the endpoint is an IP address.
            String stored = (provider.equals("ali") ? "/bucket-1" : "") + "/dir/" + provider + ".bin";
            assertArrayEquals(content, server.objects.get(stored));
        }

        // The aws Authorization, worked out here as the signing is described: a two-step HMAC-SHA1
        // over the method, the path, no parameters and the sorted, encoded headers.
        String authorization = server.requestHeaders.get(2).getFirst("Authorization");
        // Header names are sorted and values percent-encoded, so a host of localhost:8080 becomes
        // localhost%3A8080 and the content type's slash becomes %2F.
        String format = "put\n/dir/aws.bin\n\ncontent-length=5000&content-type=application%2Foctet-stream&host="
                + new URL(server.baseUrl()).getAuthority().replace(":", "%3A") + "&x-cos-security-token=TOKEN\n";
        String stringToSign = "sha1\n100;160\n" + hex(MessageDigest.getInstance("SHA-1").digest(format.getBytes("UTF-8"))) + "\n";
        assertEquals("q-sign-algorithm=sha1&q-ak=AKID&q-sign-time=100;160&q-key-time=100;160"
                + "&q-header-list=content-length;content-type;host;x-cos-security-token&q-url-param-list=&q-signature="
                + hmacSha1(hmacSha1("SECRET", "100;160"), stringToSign), authorization);

        // Mixed-case names are listed in the same lowercased order as the signed headers.
        Map<String, String> mixed = new LinkedHashMap<>();
        mixed.put("Host", "h");
        mixed.put("content-length", "5");
        String signed = RequestSigner.buildAuthorization(mixed, mixed.keySet(),
                config("aws", server.baseUrl()).credentials, new URL("http://h/k"));
        assertTrue(signed, signed.contains("&q-header-list=content-length;host&"));
    }

    @Test
    public void refusedAndUnreachableStores() throws Exception {
        // Every request now gets a 403, and each provider must report code -1.
        server.refuse(403);
        for (String provider : PROVIDERS) {
            config(provider, server.baseUrl());
            String result = upload(provider, "k").get();
            assertTrue(result, result.startsWith("-1 "));
        }

        int freePort;
        // Binding port 0 picks a free port; closing it leaves nothing listening there, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        System.setProperty(CosXmlSimpleService.BASE_URL_PROPERTY, "http://127.0.0.1:" + freePort);
        for (String provider : PROVIDERS) {
            config(provider, "http://127.0.0.1:" + freePort);
            assertTrue(upload(provider, "k").get().startsWith("-1 "));
        }
    }

    @Test
    public void configErrorsAndNullCallbacks() throws Exception {
        assertEquals("-1 oss config is null", upload("no-such-channel", "k").get());
        // The mixed-case key is registered but not accepted, so provider matching is
        // case-sensitive.
        config("Ali", server.baseUrl());
        assertEquals("-1 oss unsupport provider:Ali", upload("Ali", "k").get());

        // Null callbacks must not throw, on the failing path here or the succeeding one below.
        OssUploader.getInstance().upload2(app, "no-such-channel", "k", path, null, null);
        config("ali", server.baseUrl());
        OssUploader.getInstance().upload2(app, "ali", "quiet.bin", path, null, null);
        // With no callback to wait on, the test polls the server: up to 200 checks 50 ms apart,
        // ten seconds in all.
        for (int i = 0; i < 200 && !server.objects.containsKey("/bucket-1/quiet.bin"); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(content, server.objects.get("/bucket-1/quiet.bin"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a byte as unsigned, so -1 prints as ff and every byte gives exactly
            // two hex digits.
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String hmacSha1(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return hex(mac.doFinal(text.getBytes("UTF-8")));
    }
}
