// Stand-in for the media library's upstream DataSource (upstream.DataSource): where read bytes
// come from.
package upstream;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DataSource {

    void addTransferListener(TransferListener transferListener);

    /** Opens the source at the spec's position; gives the length to read, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    Map<String, List<String>> getResponseHeaders();

    /** Reads up to length bytes; gives the count read, or -1 at the end of input. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
