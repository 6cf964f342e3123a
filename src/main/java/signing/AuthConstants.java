/*
 * Holds the field names of the signature string RequestSigner assembles, a 60-second expiry
 * constant and the algorithm name written into that string.
 */
package signing;

/**
 * 签名相关的字段
 */
public class AuthConstants {

    public static final String SIGN_ALGORITHM = "q-sign-algorithm";
    public static final String AK = "q-ak";
    public static final String SIGN_TIME = "q-sign-time";
    public static final String KEY_TIME = "q-key-time";
    public static final String HEADER_LIST = "q-header-list";
    public static final String URL_PARAM_LIST = "q-url-param-list";
    public static final String SIGNATURE = "q-signature";

    public static final int EXPIRE_SECONDS = 60;

    //默认签名算法
    public static final String SHA1_ALGORITHM = "sha1";

    /**
     * Always throws, so no instance can be created.
     */
    public AuthConstants() {
        throw new AssertionError("AuthConstants is static class");
    }
}
