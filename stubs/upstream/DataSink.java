// Stand-in for the media library's upstream DataSink (upstream.DataSink): where written bytes go.
package upstream;

import java.io.IOException;

public interface DataSink {

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
