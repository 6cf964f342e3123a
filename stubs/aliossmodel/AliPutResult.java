// Stand-in for the Ali object storage client's upload result.
package aliossmodel;

public class AliPutResult {
    public final int statusCode;

    public AliPutResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
