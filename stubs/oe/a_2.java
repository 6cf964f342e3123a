// Stand-in for the picture selector's picked item (oe.a_2): the file, its MIME type and, once
// copied, the path of the copy in the app's own storage.
package oe;

public class a_2 {
    public final String path;
    public final String mimeType;
    public String sandboxPath;

    public a_2(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }
}
