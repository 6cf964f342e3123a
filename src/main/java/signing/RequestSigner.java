/*
 * Builds a signed Authorization value for a PUT request using HMAC-SHA1. buildAuthorization copies
 * the headers into lists and has buildStringToSign hash a canonical request of method, decoded
 * path and selected headers. It then derives a signing key from the secret key and the time
 * window, signs with that key, and joins the results as key=value pairs. useHeaders decides which
 * headers are signed, and they are matched against the map ignoring case.
 */
package signing;

import android.text.TextUtils;

import com.wl.gzm.user.oss.OSSConfig;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RequestSigner {

    public static String getHeaderList(Set<String> headerSet) {
        return joinHeaderNames(headerSet);
    }

    /**
     * Takes text, then key, the reverse of hmacHexOrNull; a null digest gives "" instead of null.
     */
    public static String hmacHexOrEmpty(final String text, String key) {
        byte[] hmac = HashUtils.hmacSha1(text, key);
        return hmac != null ? new String(HashUtils.encodeHex(hmac)) : "";
    }

    /**
     * Takes key first, then passes the pair to hmacSha1 as (text, key); a null digest gives null.
     */
    public static String hmacHexOrNull(String key, final String text) {
        byte[] hmac = HashUtils.hmacSha1(text, key);
        return hmac != null ? new String(HashUtils.encodeHex(hmac)) : null;
    }

    /**
     * The canonical request is four newline-ended lines: "put", the decoded path (so /a%20b
     * becomes /a b and "+" becomes a space), an empty parameter line, and the canonical headers.
     * The result is "sha1", keyTime and the hex SHA-1 of that request, each followed by a newline.
     */
    public static String buildStringToSign(Map<String, List<String>> allHeaders, Set<String> useHeaders, URL url, String keyTime) {
        String rawPath = url.getPath();
        String decodeRawPath = StringUtils.urlDecode(rawPath);
        StringBuilder builder = new StringBuilder();
        builder.append("put").append("\n").append(decodeRawPath).append("\n").append("").append("\n").append(allHeaders != null ? buildCanonicalHeaders(allHeaders, useHeaders) : "")
                .append("\n");
        String formatString = builder.toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AuthConstants.SHA1_ALGORITHM)
                .append("\n")
                .append(keyTime)
                .append("\n").append(HashUtils.encodeHexString(HashUtils.sha1(formatString))).append("\n");
        return stringBuilder.toString();
    }

    public static String buildAuthorization(Map<String, String> allHeaders, Set<String> useHeaders, OSSConfig.CredentialsBean credentials, URL url) {
        // Example: start 1000 and expiry 1600 give "1000;1600", written as both the sign time and
        // the key time.
        String keyTime = credentials.getStartTime() + ";" + credentials.getExpiredTime();
        StringBuilder signStr = new StringBuilder();
        Map<String, List<String>> httpHeaders = new HashMap<>();
        for (Map.Entry<String, String> entry : allHeaders.entrySet()) {
            List<String> values = new ArrayList<>();
            values.add(entry.getValue());
            httpHeaders.put(entry.getKey(), values);
        }
        String stringToSign = buildStringToSign(httpHeaders, useHeaders, url, keyTime);
        // Two-step HMAC: signKey is the hex digest of keyTime keyed by the secret key, and the
        // signature is the hex digest of stringToSign keyed by signKey.
        String signKey = hmacHexOrNull(credentials.getSecretKey(), keyTime);
        String signature = hmacHexOrEmpty(stringToSign, signKey);
        // The URL parameter list is left empty, matching the empty parameter line in the string to
        // sign.
        signStr.append(AuthConstants.SIGN_ALGORITHM).append("=").append(AuthConstants.SHA1_ALGORITHM)
                .append("&").append(AuthConstants.AK).append("=").append(credentials.getSecretId())
                .append("&").append(AuthConstants.SIGN_TIME).append("=").append(keyTime)
                .append("&").append(AuthConstants.KEY_TIME).append("=").append(keyTime)
                .append("&").append(AuthConstants.HEADER_LIST).append("=").append(getHeaderList(useHeaders).toLowerCase(Locale.ROOT))
                .append("&").append(AuthConstants.URL_PARAM_LIST).append("=").append("")
                .append("&").append(AuthConstants.SIGNATURE).append("=").append(signature);
        return signStr.toString();
    }

    /**
     * Names are URL-encoded, lowercased and sorted, then looked up in headers ignoring case;
     * absent ones are skipped. Example: {Host, Content-Length} with values h and 5 gives
     * "content-length=5&host=h".
     */
    public static String buildCanonicalHeaders(Map<String, List<String>> headers, Set<String> useHeaders) {
        StringBuilder headersStringBuilder = new StringBuilder();
        List<String> list = new LinkedList<>();
        for (String headerName : useHeaders) {
            String encodedName = StringUtils.urlEncode(headerName);
            if (encodedName != null) {
                list.add(encodedName.toLowerCase(Locale.ROOT));
            }
        }
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        Set<String> keySet = headers.keySet();
        Map<String, String> keysByLowerName = new HashMap<>();
        for (String key : keySet) {
            // If two keys differ only by case, the map's iteration order decides which one stays
            // here.
            keysByLowerName.put(key.toLowerCase(Locale.ROOT), key);
        }
        boolean first = true;
        for (String str : list) {
            List<String> value = headers.get(keysByLowerName.get(str));
            if (value == null) {
                continue;
            }
            for (String item : value) {
                if (!first) {
                    headersStringBuilder.append('&');
                }
                first = false;
                headersStringBuilder.append(str.toLowerCase(Locale.ROOT)).append('=');
                // An empty value still emits "name=" with nothing after the equals sign.
                if (!TextUtils.isEmpty(item)) {
                    headersStringBuilder.append(StringUtils.urlEncode(item));
                }
            }
        }
        return headersStringBuilder.toString();
    }

    /**
     * Null gives "". Otherwise the names are joined by ";" in order ignoring case, the order of the
     * lowercased canonical headers, so {"Host","content-length"} gives "content-length;Host".
     */
    public static String joinHeaderNames(Set<String> headerNames) {
        if (headerNames == null) {
            return "";
        } else {
            // Names equal ignoring case collapse into one entry, keeping whichever the input set
            // yields first.
            Set<String> sortHeaderNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            sortHeaderNames.addAll(headerNames);
            StringBuilder headers = new StringBuilder();

            for (String headerName : sortHeaderNames) {
                if (!StringUtils.isEmpty(headers.toString())) {
                    headers.append(";");
                }

                headers.append(headerName);
            }

            return headers.toString();
        }
    }
}
