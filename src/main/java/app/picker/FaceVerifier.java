/*
 * Starts a face-verification session from a map of request fields and reports its outcome to a
 * ResultCallback as a UserInfo payload. verifyFace reads the fields from the map and moves to the
 * activity's UI thread. There, startFaceVerify packs the fields, together with appId and licence,
 * into the SDK's input bundle and logs in. When login succeeds, LoginListener opens the verify
 * screen. Every outcome, failures included, arrives through callback.success: userId 0 means
 * verified, -1 means a null result, and any other value is the SDK error code, with nickname
 * carrying the reason. The SDK is released after each login failure and after each verify result.
 */
package app.picker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.pigeon.PigeonUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import androidx.annotation.NonNull;

import java.util.Map;

public class FaceVerifier {
    /**
     * Both fields are read on every startFaceVerify call, so a change applies to the next
     * verification.
     */
    public String appId = "YOUR_WEBANK_APP_ID";
    public String licence = "YOUR_FACE_SDK_LICENCE";

    /**
     * The lazy holder builds the instance when SingletonHolder is first loaded, and the JVM does
     * that once and thread-safely.
     */
    public static FaceVerifier getInstance(){
        return SingletonHolder.instance;
    }

    public static final class SingletonHolder{
        public static final FaceVerifier instance = new FaceVerifier();
    }
    public static final String logTag = "i";

    /***
     * 启动刷脸
     */
    private void startFaceVerify(
            String faceId,
            String orderNo,
            String version,
            String nonce,
            String userId,
            String sign,
            Activity activity,
            PigeonUtils.ResultCallback callback
    ) {
        // The verify mode is GRADE, appId and licence come from the fields, and the other values
        // come from the caller's map.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
        faceId,
                orderNo,
                appId,
                version,
                nonce,
                userId,
                sign,
                FaceVerifyStatus.Mode.GRADE,
                licence
        );
        Bundle data = new Bundle();
        data.putSerializable("inputData", inputData);
        // The login result goes to LoginListener, which carries the activity and callback on to
        // the verify step.
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(
                activity,
                data,
                new LoginListener(activity, callback)
        );
    }


    public void verifyFace(
            Activity activity,
            @NonNull Map<String, Object> map,
            @NonNull PigeonUtils.ResultCallback<PigeonUtils.UserInfo> callback
    ) {
        // Only the key set is logged, not values such as sign.
        Log.d(getLogTag(), "startCloudFaceVerify:" + map.keySet());
        String faceId = (String) map.get("face_id");
        String orderNo = (String) map.get("order_no");
        // The version is fixed here rather than read from the map.
        String version = "1.0.0";
        String nonce = (String) map.get("nonce");
        String userId = (String) map.get("userId");
        String sign = (String) map.get("sign");
        // The values are read and cast on the calling thread, so a missing key yields null and a
        // non-String value throws ClassCastException before anything is posted. The SDK calls then
        // run on the UI thread.
        activity.runOnUiThread(() -> {
            startFaceVerify(faceId, orderNo, version, nonce, userId, sign, activity, callback);
        });
    }

    /**
     * Being static, it holds only the activity and callback it is given, not the outer
     * FaceVerifier.
     */
    private static class LoginListener implements WbCloudFaceVerifyLoginListener{
        private final Activity activity;
        private final PigeonUtils.ResultCallback callback;

        public LoginListener(
                Activity activity,
                PigeonUtils.ResultCallback callback
        ){
            this.activity = activity;
            this.callback = callback;
        }

        /**
         * The verify result goes to handleVerifyResult, which answers the callback and then
         * releases the SDK.
         */
        @Override
        public void onLoginSuccess() {
            //登录成功后启动刷脸
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this.activity,
                    result -> handleVerifyResult(callback, result));
        }

        @Override
        public void onLoginFailed(WbFaceError error){
            Log.e(
                    getLogTag(),
                    "登录失败！domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc()
                            + ";reason=" + error.getReason()
            );
            // The SDK is released before the caller hears of the failure. The error code goes into
            // userId and the reason into nickname, the same payload shape the verify path uses.
            WbCloudFaceVerifySdk.getInstance().release();
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            payload.setUserId(Long.valueOf(error.getCode()));
            payload.setNickname(error.getReason());
            this.callback.success(payload);
        }

        /**
         * A null result gives -1 with a fixed message, and success gives 0 with no nickname. A
         * failure gives the SDK error code and reason. Here the callback runs before release, the
         * reverse of onLoginFailed.
         */
        private static void handleVerifyResult(PigeonUtils.ResultCallback callback, WbFaceVerifyResult result) {
            PigeonUtils.UserInfo payload = new PigeonUtils.UserInfo();
            if (result == null) {
                payload.setUserId(-1L);
                payload.setNickname("face verify result is null");
            } else {
                if (result.isSuccess()) {
                    payload.setUserId(0L);
                } else {
                    WbFaceError error = result.getError();
                    Log.d(
                            getLogTag(),
                            "刷脸失败！domain=" + error.getDomain()
                                    + " ;code= " + error.getCode()
                                    + " ;desc=" + error.getDesc()
                                    + ";reason=" + error.getReason()
                    );
                    payload.setUserId(Long.valueOf(error.getCode()));
                    payload.setNickname(error.getReason());
                }
            }
            callback.success(payload);
            WbCloudFaceVerifySdk.getInstance().release();
        }
    }

    /**
     * It is static so the static LoginListener can log under the shared tag.
     */
    public static String getLogTag(){
        return logTag;
    }
}
