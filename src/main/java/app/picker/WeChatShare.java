/*
 * Sends WeChat requests (webpage shares, mini-program launches and login authorization) through
 * one shared IWXAPI and turns each reply into a UserInfo payload for a ResultCallback. share
 * queues shareWebpage on a single-thread executor because building the thumbnail may block on a
 * network load. The thumbnail goes through getThumbBitmap, then loadBitmap, then compressJpeg
 * before the request is sent. Each sender registers a listener with Dispatcher under the request's
 * command type only after sendReq returns true; a rejected send is answered at once. Outcomes
 * arrive through callback.success, with userId holding a code and nickname a reason.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import common.AppConfig;

import app.pigeon.PigeonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import androidx.annotation.NonNull;

import wechat.AuthCallback;
import wechat.Dispatcher;
import wechat.ErrorCodes;
import wechat.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WeChatShare {
    /**
     * This is the thumbnail width and height in pixels. A loaded image is stretched to this
     * square, not cropped.
     */
    public static final int THUMB_SIZE = 150;
    /**
     * This is the byte target for the thumbnail data: 32 × 1024 = 32768.
     */
    public static final int MAX_THUMB_BYTES = 32 * 1024;
    public static final int BUFFER_SIZE = 128 * 1024;
    /**
     * With one worker thread, share jobs run one at a time in the order they were submitted.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * The value is read from AppConfig once, at class initialisation, and is used both to create
     * and to register the API.
     */
    public static final String appId = AppConfig.getWeChatAppId();
    public IWXAPI api;

    public static WeChatShare getInstance() {
        return WeChatShare.SingletonHolder.instance;
    }

    public static final class SingletonHolder{
        public static final WeChatShare instance = new WeChatShare();
    }

    private void shareWebpage(
            String url,
            String title,
            String comment,
            Activity activity,
            String thumb,
            PigeonUtils.ResultCallback callback,
            int scene
    ) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = comment;
        // This runs on the EXECUTOR thread, where a blocking image load is acceptable.
        Bitmap bitmap = getThumbBitmap(activity, thumb);
        if (bitmap == null) {
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            payload.setUserId(-1L);
            payload.setNickname("缩略图为空");
            callback.success(payload);
            return;
        }
        // Passing recycle as true frees the thumbnail once its JPEG bytes are taken, because only
        // thumbData is sent.
        msg.thumbData = compressJpeg(bitmap, MAX_THUMB_BYTES, true);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = msg;
        request.scene = scene;
        if (!getApi(activity).sendReq(request)) {
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            payload.setUserId(-1L);
            payload.setNickname("分享失败");
            callback.success(payload);
            return;
        }
        // ShareCallback is registered only after the request was accepted. Its reply reports 0 or
        // -1.
        Dispatcher.register(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, new ShareCallback(callback));
    }

    public static byte[] compressJpeg(@NonNull Bitmap bitmap, int bytesLimit, boolean recycle) {
        return compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, bytesLimit, recycle);
    }

    public static byte[] compressBitmap(
            @NonNull Bitmap bitmap,
            Bitmap.CompressFormat format,
            int bytesLimit,
            boolean recycle
    ) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first pass at quality 100 decides whether any lowering is needed.
        bitmap.compress(format, 100, baos);
        int options = 100;
        int step = 10;
        // lower the quality step by step until the data fits the limit
        while (baos.toByteArray().length > bytesLimit && options != 10){
            baos.reset();
            bitmap.compress(format, options, baos);
            options -= step;
        }
        if (recycle){
            // With recycle true the caller's bitmap is freed.
            bitmap.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * The API object is created once, with the first context, also when share jobs on EXECUTOR
     * call at the same time. registerApp runs on every call.
     */
    public synchronized IWXAPI getApi(Context context) {
        if (api == null){
            api = WXAPIFactory.createWXAPI(context, appId);
        }
        api.registerApp(appId);
        return api;
    }

    public final Bitmap getThumbBitmap(Activity activity, String thumb) {
        Bitmap bitmap = null;
        Bitmap thumbBitmap;
        // A null or empty thumb uses the app's share_icon mipmap at its own size, without scaling
        // it to THUMB_SIZE.
        if (TextUtils.isEmpty(thumb)){
            thumbBitmap = BitmapFactory.decodeResource(
                    activity.getResources(), activity.getResources().getIdentifier(
                            "share_icon",
                            "mipmap",
                            activity.getPackageName()
                    )
            );
        } else {
            try {
                bitmap = loadBitmap(activity, thumb);
                // Any failure while loading or scaling leaves thumbBitmap null, which shareWebpage
                // reports as a missing thumbnail.
                thumbBitmap = Bitmap.createScaledBitmap(
                        bitmap, THUMB_SIZE, THUMB_SIZE, true);
            } catch (Exception e) {
                e.printStackTrace();
                thumbBitmap = null;
            }
            // createScaledBitmap can return the source itself when it is already 150 by 150, so
            // the original is recycled only when a distinct copy exists. The null check also keeps
            // bitmap from being touched after loadBitmap threw.
            if (thumbBitmap != null && !bitmap.equals(thumbBitmap)) {
                bitmap.recycle();
            }
        }
        return thumbBitmap;
    }

    public final Bitmap loadBitmap(Context context, String imagePath) throws Exception {
        if (TextUtils.isEmpty(imagePath)) {
            // Every failure reaches the caller as an exception rather than a null: an empty path
            // here, and no decoded bitmap below.
            throw new NullPointerException("getBitmap imagePath is null error : ");
        }
        Bitmap bitmap = null;
        if (imagePath.startsWith("http")) {
            // Glide loads the image at its original size and skips the memory cache. future.get
            // blocks the calling thread until the load finishes, and a load error is printed and
            // leaves bitmap null.
            Future<Bitmap> future = Glide.with(context)
                    .asBitmap()
                    .load(imagePath)
                    .skipMemoryCache(true)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            try {
                bitmap = future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Uri uri;
                // Absolute paths become file URIs. Anything else, such as a content URI string, is
                // parsed as a URI.
                if (imagePath.startsWith("/")) {
                    uri = Uri.fromFile(new File(imagePath));
                } else {
                    uri = Uri.parse(imagePath);
                }
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (FileNotFoundException e){
                e.printStackTrace();
                // When the resolver throws FileNotFoundException, the raw path is decoded as a
                // file instead. Other exceptions propagate to the caller.
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
        }
        if (bitmap == null) {
            throw new NullPointerException("getBitmap bitmap is null error : " + imagePath);
        }
        return bitmap;
    }

    public boolean isWxInstalled(Context context){
        // If the SDK reports WeChat as not installed, the method looks up the package by name.
        // getPackageInfo throws when the package is absent, which leaves the result false.
        boolean installed = getApi(context).isWXAppInstalled();
        if (!installed){
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                installed = true;
            } catch (Exception e){
                // WeChat package not present
            }
        }
        return installed;
    }

    public void launchMiniProgram(
            Activity activity,
            String userName,
            String path,
            @NonNull PigeonUtils.ResultCallback<PigeonUtils.UserInfo> callback
    ) {
        // userName names the mini program, and path names the page to open inside it.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        if (!getApi(activity).sendReq(req)){
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            payload.setUserId(-1L);
            payload.setNickname("请求失败");
            callback.success(payload);
            return;
        }
        // ERR_OK gives userId 0 and an empty nickname. Any other code is passed through as userId
        // with its ErrorCodes message.
        Dispatcher.register(ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM, new ResponseListener() {
            @Override
            public void onResponse(int errCode) {
                PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
                String reason = "";
                if (errCode == BaseResp.ErrCode.ERR_OK){
                    payload.setUserId(0L);
                } else {
                    payload.setUserId((long)errCode);
                    reason = ErrorCodes.getMessage(errCode);
                }
                payload.setNickname(reason);
                callback.success(payload);
            }
        });
    }

    public void loginWithWeChat(
            Context context,
            Map<String, Object> map,
            @NonNull PigeonUtils.ResultCallback<PigeonUtils.UserInfo> callback
    ) {
        // This registerApp call repeats the one that getApi already makes.
        getApi(context).registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        // A missing key falls back to the snsapi_userinfo scope or the wx_login state. A value
        // that is present but not a String throws ClassCastException.
        req.scope = (map != null && map.containsKey("scope")) ?
                (String) map.get("scope") : "snsapi_userinfo";
        req.state = (map != null && map.containsKey("state")) ?
                (String) map.get("state") : "wx_login";
        if (getApi(context).sendReq(req)){
            Dispatcher.register(ConstantsAPI.COMMAND_SENDAUTH, new AuthCallback() {
                @Override
                public void onAuthResult(int errCode, String code, String state, String country, String lang) {
                    PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
                    // userId carries errCode on every reply, so success shows as 0 (ERR_OK) and
                    // the authorization code travels in accessToken. A user cancel gets its own
                    // message, and other codes get their ErrorCodes text.
                    payload.setUserId((long)errCode);
                    if (errCode == BaseResp.ErrCode.ERR_OK){
                        payload.setAccessToken(code);
                    } else {
                        payload.setNickname(BaseResp.ErrCode.ERR_USER_CANCEL == errCode ? "取消登录" : ErrorCodes.getMessage(errCode));
                    }
                    callback.success(payload);
                }
            });
        } else {
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            // -7 marks a request the API refused to send, kept apart from the codes a reply
            // carries.
            payload.setUserId(-7L);
            payload.setNickname("微信授权请求失败");
            callback.success(payload);
        }
    }

    public void share(
            Activity activity,
            String title,
            String comment,
            String url,
            String coverUrl,
            int scene,
            @NonNull PigeonUtils.ResultCallback<PigeonUtils.UserInfo> callback
    ) {
        // The method returns at once. The callback fires later, from the executor thread for local
        // failures or from the Dispatcher listener for the reply.
        EXECUTOR.execute(

                        () -> this.shareWebpage(
                                url,
                                title,
                                comment,
                                activity,
                                coverUrl,
                                callback,
                                scene
                        )
        );
    }

    /**
     * Unlike the mini-program listener, this one turns every non-OK code into userId -1. The code
     * survives only in the nickname text, after the share prefix.
     */
    private class ShareCallback extends ResponseListener{
        private final PigeonUtils.ResultCallback callback;

        public ShareCallback(PigeonUtils.ResultCallback callback){
            this.callback = callback;
        }

        @Override
        public void onResponse(int errCode) {
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            String reason = "";
            if (errCode == BaseResp.ErrCode.ERR_OK){
                payload.setUserId(0L);
            } else {
                payload.setUserId(-1L);
                reason = "分享" + ErrorCodes.getMessage(errCode);
            }
            payload.setNickname(reason);
            this.callback.success(payload);
        }
    }
}
