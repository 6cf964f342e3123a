// Stand-in for the media library's DataSpec (upstream.DataSpec): which stream to open and where.
package upstream;

public final class DataSpec {
    /** The stream's key, or null. */
    public final String key;
    /** Offset of the stream's URI within the whole data. */
    public final long uriPositionOffset;
    /** Position within the URI's data to open at. */
    public final long position;

    public DataSpec(String key, long uriPositionOffset, long position) {
        this.key = key;
        this.uriPositionOffset = uriPositionOffset;
        this.position = position;
    }
}
