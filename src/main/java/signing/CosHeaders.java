/*
 * Standard HTTP header names plus one vendor-prefixed security token header, kept as constants.
 */
package signing;

public final class CosHeaders {

    /**
     * Holds only string constants; the outer class adds none.
     */
    public static final class HeaderNames {
        public static final String USER_AGENT = "User-Agent";
        public static final String AUTHORIZATION = "Authorization";
        public static final String CONTENT_LENGTH = "Content-Length";
        public static final String CONTENT_TYPE = "Content-Type";
        public static final String CONTENT_MD5 = "Content-MD5";
        public static final String CONTENT_DISPOSITION = "Content-Disposition";
        public static final String CONTENT_ENCODING = "Content-Encoding";
        public static final String HOST = "Host";
        public static final String SECURITY_TOKEN = "x-cos-security-token";
    }
}
