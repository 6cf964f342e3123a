/*
 * Computes SHA-1 and HMAC-SHA1 digests of UTF-8 text and writes bytes as lower-case hex. The HEX
 * table maps each 4-bit value to its digit.
 */
package signing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名用的摘要与十六进制编码
 */
public class HashUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * HMAC-SHA1 of data under key, both as UTF-8. Returns null on failure, including a null key.
     */
    public static byte[] hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] sha1(String data) {
        try {
            // SHA-1 is a required algorithm on Java platforms; the checked exception is still
            // rethrown unchecked so callers need not handle it.
            return MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex digits, two per byte. */
    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The signed shift fills with ones for negative bytes, and the mask keeps the low four
            // bits of the result. Byte 0xAB (-85) gives index 10, "a", here and index 11, "b", on
            // the next line.
            out[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return out;
    }

    public static String encodeHexString(byte[] data) {
        return new String(encodeHex(data));
    }
}
