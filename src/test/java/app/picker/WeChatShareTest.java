/*
 * Exercises WeChatShare's sharing, mini-program launch, WeChat login, install check and bitmap
 * compression under Robolectric. Each flow sets share.api to an InstalledWeChat object, which
 * keeps the last request it received. The test then builds WXEntryActivity from the intent that
 * respond returns, so the answer reaches the callback through WXEntryActivity and Dispatcher.
 * Results carry the code in userId and the message in nickname, or the auth code in accessToken.
 * Sharing runs on WeChatShare.EXECUTOR, so tests wait on it before answering; the shared
 * WeChatShare instance has its api cleared after every test.
 */
package app.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.chaogujie.cgjec.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pigeon.PigeonUtils;
import wechat.ErrorCodes;
import wechatapp.InstalledWeChat;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WeChatShare share = WeChatShare.getInstance();
    /**
     * Share results can be added from the executor thread while the test thread reads them, which
     * a copy-on-write list allows.
     */
    private final List<PigeonUtils.UserInfo> results = new CopyOnWriteArrayList<>();
    private final PigeonUtils.ResultCallback<PigeonUtils.UserInfo> callback = new PigeonUtils.ResultCallback<PigeonUtils.UserInfo>() {
        @Override
        public void success(PigeonUtils.UserInfo result) {
            results.add(result);
        }

        @Override
        public void error(Throwable error) {
            // Failures are expected through success too, so an error call fails the test.
            throw new AssertionError(error);
        }
    };

    @After
    public void forgetApi() {
        // The WeChatShare instance outlives each test, so the api set by one test is cleared to
        // keep it out of the next.
        share.api = null;
    }

    private static byte[] png() {
        // A 300x200 solid red PNG serves as the cover image, both over HTTP and from a file.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Shares with WeChat answering errCode; gives the request WeChat got. */
    private SendMessageToWX.Req shareAnswered(InstalledWeChat weChat, String cover, int errCode) throws Exception {
        share.share(activity, "标题", "描述", "https://h5.test/p", cover, 1, callback);
        // Waits on an empty task submitted after the share, taken as the point by which the share
        // request has been sent.
        WeChatShare.EXECUTOR.submit(() -> { }).get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // Building WXEntryActivity from the answer intent delivers resp the way a reply from
        // WeChat would.
        Robolectric.buildActivity(WXEntryActivity.class, weChat.respond(app, resp)).setup();
        // The caller inspects the request recorded by the api.
        return (SendMessageToWX.Req) weChat.request;
    }

    private PigeonUtils.UserInfo last() {
        return results.get(results.size() - 1);
    }

    @Test
    public void shareWebPage() throws Exception {
        // Port 0 lets the system pick a free port; base below reads the port it chose.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = png();
        server.createContext("/cover.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            InstalledWeChat weChat = new InstalledWeChat();
            share.api = weChat;
            // The same checks run for a cover fetched over HTTP, a cover read from a local file
            // and an empty cover string.
            for (String cover : new String[] {base + "/cover.png", file.getPath(), ""}) {
                SendMessageToWX.Req req = shareAnswered(weChat, cover, 0);
                assertEquals("标题", req.message.title);
                assertEquals("描述", req.message.description);
                assertEquals("https://h5.test/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
                assertEquals(1, req.scene);
                // Every case must give a thumbnail under the size limit that starts with the JPEG
                // marker 0xFF 0xD8, so the PNG cover is re-encoded as JPEG.
                assertTrue(req.message.thumbData.length < WeChatShare.MAX_THUMB_BYTES);
                assertEquals((byte) 0xFF, req.message.thumbData[0]);
                assertEquals((byte) 0xD8, req.message.thumbData[1]);
                // An answer of errCode 0 is reported as code 0.
                assertEquals(Long.valueOf(0), last().getUserId());
            }
            shareAnswered(weChat, "", BaseResp.ErrCode.ERR_USER_CANCEL);
            // A cancelled share is reported as -1, with the share text for code -2.
            assertEquals(Long.valueOf(-1), last().getUserId());
            assertEquals("分享" + ErrorCodes.getMessage(-2), last().getNickname());

            // The server answers 404 for this path, so no thumbnail is made and the share is
            // reported as failed.
            share.share(activity, "t", "c", "u", base + "/missing.png", 0, callback);
            WeChatShare.EXECUTOR.submit(() -> { }).get();
            assertEquals("缩略图为空", last().getNickname());
        } finally {
            server.stop(0);
        }

        // With no api set, the share fails with its generic failure text.
        share.api = null;
        share.share(activity, "t", "c", "u", "", 0, callback);
        WeChatShare.EXECUTOR.submit(() -> { }).get();
        assertEquals("分享失败", last().getNickname());
    }

    @Test
    public void launchMiniProgram() {
        InstalledWeChat weChat = new InstalledWeChat();
        share.api = weChat;
        for (int errCode : new int[] {0, -3}) {
            // Each launch copies the path into the request; codes 0 and -3 are answered in turn.
            share.launchMiniProgram(activity, "gh_123", "pages/index", callback);
            assertEquals("pages/index", ((WXLaunchMiniProgram.Req) weChat.request).path);
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.errCode = errCode;
            Robolectric.buildActivity(WXEntryActivity.class, weChat.respond(app, resp)).setup();
            assertEquals(Long.valueOf(errCode), last().getUserId());
            // Success carries an empty message, and any other code carries ErrorCodes' text for
            // it.
            assertEquals(errCode == 0 ? "" : ErrorCodes.getMessage(errCode), last().getNickname());
        }

        share.api = null;
        share.launchMiniProgram(activity, "gh_123", "pages/index", callback);
        // With no api, the failure is reported at once, without waiting for an answer.
        assertEquals("请求失败", last().getNickname());
    }

    @Test
    public void loginWithWeChat() {
        InstalledWeChat weChat = new InstalledWeChat();
        share.api = weChat;
        // null options give the default scope and the fixed state "wx_login".
        share.loginWithWeChat(app, null, callback);
        SendAuth.Req req = (SendAuth.Req) weChat.request;
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wx_login", req.state);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        Robolectric.buildActivity(WXEntryActivity.class, weChat.respond(app, resp)).setup();
        assertEquals(Long.valueOf(0), last().getUserId());
        // A successful login returns WeChat's code in accessToken, with code 0.
        assertEquals("code-1", last().getAccessToken());

        for (int errCode : new int[] {-2, -4}) {
            // An options map can override the scope.
            share.loginWithWeChat(app, Collections.singletonMap("scope", "snsapi_base"), callback);
            assertEquals("snsapi_base", ((SendAuth.Req) weChat.request).scope);
            // resp is reused with only errCode changed; failed logins carry no token even though
            // resp.code is still set.
            resp.errCode = errCode;
            Robolectric.buildActivity(WXEntryActivity.class, weChat.respond(app, resp)).setup();
            assertEquals(Long.valueOf(errCode), last().getUserId());
            assertNull(last().getAccessToken());
        }
        // -2 has its own cancel text, while -4 uses the ErrorCodes message.
        assertEquals("取消登录", results.get(1).getNickname());
        assertEquals(ErrorCodes.getMessage(-4), results.get(2).getNickname());

        share.api = null;
        share.loginWithWeChat(app, null, callback);
        // Without an api, the login fails at once with code -7.
        assertEquals(Long.valueOf(-7), last().getUserId());
        assertEquals("微信授权请求失败", last().getNickname());
    }

    @Test
    public void installedCheckAndCompress() {
        // The install check is false until a package named com.tencent.mm is installed.
        assertFalse(share.isWxInstalled(app));
        PackageInfo weChatPackage = new PackageInfo();
        weChatPackage.packageName = "com.tencent.mm";
        weChatPackage.applicationInfo = new ApplicationInfo();
        weChatPackage.applicationInfo.packageName = "com.tencent.mm";
        weChatPackage.signatures = new Signature[] {new Signature("0123")};
        shadowOf(app.getPackageManager()).installPackage(weChatPackage);
        assertTrue(share.isWxInstalled(app));

        Bitmap noise = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Random noise compresses poorly, which forces the quality to step down; the fixed seed
        // makes the bytes the same on every run.
        Random random = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                noise.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        // The result must fit in 32 KB, and passing false leaves the source bitmap usable.
        byte[] fits = WeChatShare.compressBitmap(noise, Bitmap.CompressFormat.JPEG, 32 * 1024, false);
        assertTrue(fits.length <= 32 * 1024);
        assertFalse(noise.isRecycled());

        ByteArrayOutputStream lowest = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.JPEG, 20, lowest);
        // No quality fits a 1-byte limit, so the result equals a plain compress at quality 20, the
        // lowest level tried; passing true recycles the source afterwards.
        assertArrayEquals(lowest.toByteArray(), WeChatShare.compressBitmap(noise, Bitmap.CompressFormat.JPEG, 1, true));
        assertTrue(noise.isRecycled());
    }
}
