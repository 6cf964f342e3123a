/*
 * String helpers, several used by RequestSigner: null-safe comparison and emptiness checks, UTF-8
 * conversion, file extensions, and URL encoding that writes %20 where java.net.URLEncoder would
 * write "+".
 */
package signing;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class StringUtils {

    /**
     * Two Strings use equals; other pairs must match in length and then char by char. One null
     * side gives false and both null gives true.
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        } else if (cs1 != null && cs2 != null) {
            if (cs1 instanceof String && cs2 instanceof String) {
                return cs1.equals(cs2);
            } else {
                return cs1.length() == cs2.length() && regionMatches(cs1, false, 0, cs2, 0, cs1.length());
            }
        } else {
            return false;
        }
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static byte[] getUtf8Bytes(String value) {
        return value.getBytes(Charset.forName("UTF-8"));
    }

    public static String newUtf8String(byte[] value) {
        return new String(value, Charset.forName("UTF-8"));
    }

    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and no dot or
     * null gives null.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        } else {
            int lastIndexOfDot = fileName.lastIndexOf(".");
            return lastIndexOfDot >= 0 ? fileName.substring(lastIndexOfDot + 1) : null;
        }
    }

    /**
     * Non-String inputs are compared char by char with no range check, so a region past either end
     * throws from charAt; with ignoreCase, chars match if their upper- or lower-case forms agree.
     */
    public static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart, CharSequence substring, int start, int length) {
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        } else {
            int index1 = thisStart;
            int index2 = start;

            while (length-- > 0) {
                char c1 = cs.charAt(index1++);
                char c2 = substring.charAt(index2++);
                if (c1 != c2) {
                    if (!ignoreCase) {
                        return false;
                    }

                    if (Character.toUpperCase(c1) != Character.toUpperCase(c2) && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    /**
     * Splits on spaces, encodes each piece and joins them with %20, then turns "%7E" back into "~"
     * and "*" into %2A. Traces: "a b" gives "a%20b", " a" gives "%20a", "a " gives "a%20", and "a
     * b" gives "a%20%20b". Null or empty input is returned as is.
     */
    public static String urlEncode(String value) {
        StringBuilder encodedStringBuilder = new StringBuilder();

        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            } else {
                // Limit -1 keeps trailing empty pieces, so trailing spaces are not dropped.
                String[] arr = value.split(" ", -1);
                int len = arr.length;

                for (int i = 0; i < len; ++i) {
                    if (i != 0 || !"".equals(arr[i])) {
                        if (len > 1 && i == len - 1 && "".equals(arr[i])) {
                            break;
                        }

                        encodedStringBuilder.append(URLEncoder.encode(arr[i], "UTF-8").replace("%7E", "~"));
                        if (i == len - 1) {
                            continue;
                        }
                    }

                    encodedStringBuilder.append("%20");
                }

                value = encodedStringBuilder.toString();
                value = value.replaceAll("\\*", "%2A");
                return value;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * URLDecoder also turns "+" into a space and throws IllegalArgumentException on a malformed %
     * escape.
     */
    public static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
