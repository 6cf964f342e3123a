// Stand-in for the Tencent object storage SDK's local failure (no connection, unreadable file).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
