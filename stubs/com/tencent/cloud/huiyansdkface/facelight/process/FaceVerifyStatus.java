// Stand-in for the face verification SDK's status holder: only the verification mode is used.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {

    public enum Mode {
        GRADE
    }
}
