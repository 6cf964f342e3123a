/*
 * Wraps a DataSink so that every byte is encrypted before the wrapped sink gets it. Each open
 * builds a fresh AesCtrCipher from the shared key, the DataSpec's key string as nonce and the
 * absolute start position. close drops that cipher, so writes belong between open and close.
 */
package crypto;

import androidx.annotation.Nullable;

import java.io.IOException;

import javax.crypto.Cipher;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

public final class CipherDataSink implements DataSink {
    public final DataSink sink;
    public final byte[] key;
    @Nullable
    public final byte[] buffer;
    @Nullable
    public AesCtrCipher cipher;

    public CipherDataSink(byte[] key, DataSink sink) {
        this(key, sink, null);
    }

    public CipherDataSink(byte[] key, DataSink sink, @Nullable byte[] buffer) {
        this.sink = sink;
        this.key = key;
        this.buffer = buffer;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        this.sink.open(dataSpec);
        // The counter starts at the stream's absolute position, so a write opened mid-stream gets
        // the keystream for that byte position.
        this.cipher = new AesCtrCipher(Cipher.ENCRYPT_MODE, this.key, dataSpec.key, dataSpec.uriPositionOffset + dataSpec.position);
    }

    @Override
    public void close() throws IOException {
        this.cipher = null;
        this.sink.close();
    }

    @Override
    public void write(byte[] data, int offset, int readLength) throws IOException {
        if (this.buffer == null) {
            // The caller's array is overwritten with ciphertext, so it no longer holds the
            // plaintext after this call.
            Util.castNonNull(this.cipher).cryptInPlace(data, offset, readLength);
            this.sink.write(data, offset, readLength);
            return;
        }
        // Encrypt chunk by chunk into the scratch buffer, leaving the caller's data untouched.
        int chunkLength;
        // Example: 10000 bytes with a 4096-byte buffer go out as 4096, 4096 and 1808; the
        // keystream position carries across the chunks.
        for (int i = 0; i < readLength; i += chunkLength) {
            chunkLength = Math.min(readLength - i, this.buffer.length);
            Util.castNonNull(this.cipher).processBytes(data, offset + i, chunkLength, this.buffer, 0);
            this.sink.write(this.buffer, 0, chunkLength);
        }
    }
}
