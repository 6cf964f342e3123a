// Stand-in for the Ali object storage client's upload result.
package aliossmodel;

public class AliPutResult {
}
