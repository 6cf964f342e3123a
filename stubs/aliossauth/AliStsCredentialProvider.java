// Stand-in for the Ali object storage client's STS credential provider.
package aliossauth;

public class AliStsCredentialProvider {
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;

    public AliStsCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
