// Stand-in for the Ali object storage client's settings: connection and socket timeouts in ms.
package alioss;

public class AliClientConfig {
    public int connectionTimeout = 15000;
    public int socketTimeout = 15000;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
