// Stand-in for the Ali object storage client's settings: the connection and socket timeouts in
// ms, which this stand-in does not apply.
package alioss;

public class AliClientConfig {
    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }
}
