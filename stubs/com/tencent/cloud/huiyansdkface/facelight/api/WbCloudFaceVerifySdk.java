// Stand-in for the face verification SDK, a verification service with a camera that is not
// rebuilt. Its login checks the parameters and then the licence in the InputData; no licence is
// issued for this app here, so the licence is always refused. The face check itself succeeds
// unless the user has left the activity.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    public static final String CODE_PARAMS = "41001";
    public static final String CODE_LICENCE = "41002";
    public static final String CODE_USER_CANCEL = "41003";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    /** True from a login or a face check until release. */
    public boolean active;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initAdvSdk(Activity activity, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        active = true;
        InputData input = (InputData) data.getSerializable("inputData");
        String[][] fields = {{"faceId", input.faceId}, {"orderNo", input.orderNo}, {"appId", input.appId},
                {"nonce", input.nonce}, {"userId", input.userId}, {"sign", input.sign}};
        for (String[] field : fields) {
            if (TextUtils.isEmpty(field[1])) {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", CODE_PARAMS,
                        "传入参数有误", field[0] + " 为空"));
                return;
            }
        }
        listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainLoginServer", CODE_LICENCE,
                "licence 校验失败", "licence 无效：未为本应用签发"));
    }

    public void startWbFaceVerifySdk(Activity activity, WbCloudFaceVerifyResultListener listener) {
        active = true;
        listener.onFinish(new WbFaceVerifyResult(activity.isFinishing()
                ? new WbFaceError("WBFaceErrorDomainNativeProcess", CODE_USER_CANCEL, "用户取消", "用户离开了刷脸页面")
                : null));
    }

    public void release() {
        active = false;
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
