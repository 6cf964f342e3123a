/*
 * Wraps a DataSource and decrypts upstream bytes in place as they are read. open builds an
 * AesCtrCipher from the key, the DataSpec's key string and the absolute read position. The
 * keystream is therefore the one CipherDataSink uses for the same key, document key and position,
 * and reads may start anywhere in the data. close discards the cipher.
 */
package crypto;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class CipherDataSource implements DataSource {
    @Nullable
    public AesCtrCipher cipher;
    public final byte[] key;
    public final DataSource upstream;

    public CipherDataSource(byte[] key, DataSource upstream) {
        this.upstream = upstream;
        this.key = key;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long dataLength = this.upstream.open(dataSpec);
        // The cipher is built only after upstream opens, so a failed open creates no new cipher.
        this.cipher = new AesCtrCipher(Cipher.DECRYPT_MODE, this.key, dataSpec.key, dataSpec.uriPositionOffset + dataSpec.position);
        return dataLength;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        this.cipher = null;
        this.upstream.close();
    }

    @Override
    public int read(byte[] data, int offset, int readLength) throws IOException {
        // A zero-length read returns 0 without calling upstream or advancing the keystream.
        if (readLength != 0) {
            readLength = this.upstream.read(data, offset, readLength);
            // -1 from upstream marks end of input and is returned as is, with nothing decrypted.
            if (readLength == -1) {
                return readLength;
            }
            // Only the bytes actually read are decrypted, so the keystream advances exactly as far
            // as the stream does.
            Util.castNonNull(this.cipher).cryptInPlace(data, offset, readLength);
            return readLength;
        }
        return 0;
    }
}
