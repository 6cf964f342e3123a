// Stand-in for the Ali object storage client's local failure (no connection, unreadable file).
package alioss;

public class AliClientException extends Exception {

    public AliClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
