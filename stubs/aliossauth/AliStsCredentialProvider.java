// Stand-in for the Ali object storage client's STS credential provider: the client sends only the
// security token.
package aliossauth;

public class AliStsCredentialProvider {
    public final String securityToken;

    public AliStsCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.securityToken = securityToken;
    }
}
