/*
 * Checks that CipherDataSink and CipherDataSource, wrapped around in-memory fakes of ExoPlayer's
 * DataSink and DataSource, give back the data they were handed. A random plaintext is written
 * through the sink in uneven pieces, once with no buffer and once with a 64-byte buffer. The
 * ciphertext is compared with a one-shot AES/CTR/NoPadding encryption under the IV that
 * AesCtrCipher builds from the hash of the spec key. It is then read back through the source, both
 * from the start and from a position in mid-block.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

@RunWith(RobolectricTestRunner.class)
public class CipherDataTest {
    /**
     * Sixteen ASCII bytes, so the ciphers run AES with a 128-bit key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    /**
     * The pieces sum to 4033, the plaintext length, and they end at 1, 16, 33 and 4033, so writes
     * stop both inside a 16-byte AES block and exactly on a block boundary.
     */
    private static final int[] PIECES = {1, 15, 17, 4000};

    /** Keeps what is written in memory. */
    private static final class MemorySink implements DataSink {
        /**
         * Collects every write in order; open and close do nothing, so the bytes of the two sinks
         * can be compared directly.
         */
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        @Override
        public void open(DataSpec dataSpec) {
        }

        @Override
        public void write(byte[] buffer, int offset, int length) {
            written.write(buffer, offset, length);
        }

        @Override
        public void close() {
        }
    }

    /** Reads stored bytes from the spec's position on. */
    private static final class MemorySource implements DataSource {
        final byte[] stored;
        /**
         * Index of the next stored byte to hand out; it is set by open and advanced by read.
         */
        int position;

        MemorySource(byte[] stored) {
            this.stored = stored;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
        }

        @Override
        public long open(DataSpec dataSpec) {
            // The long position is cast to int and must lie within stored; for example, position
            // 37 over 4033 bytes reports 3996 bytes left.
            position = (int) dataSpec.position;
            return stored.length - position;
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return Collections.emptyMap();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // At the end it returns -1, the end-of-input result that readAll checks for after its
            // loop.
            if (position == stored.length) {
                return -1;
            }
            // Clips the request to what is left, so the last read may return fewer bytes than
            // asked.
            int count = Math.min(length, stored.length - position);
            System.arraycopy(stored, position, buffer, offset, count);
            position += count;
            return count;
        }

        @Override
        public void close() {
        }
    }

    private static DataSpec spec(long position) {
        // The same key "doc-1" is hashed for the reference IV in the test, so the ciphertext only
        // matches if the sink derives its IV from the spec key in the same way.
        return new DataSpec.Builder().setUri(Uri.parse("data:doc-1")).setKey("doc-1").setPosition(position).build();
    }

    private static byte[] writeThrough(CipherDataSink sink, MemorySink upstream, byte[] plain) throws Exception {
        sink.open(spec(0));
        int offset = 0;
        // Each piece writes plain[offset, offset + piece), with offsets 0, 1, 16 and 33.
        for (int piece : PIECES) {
            // the sink without a buffer encrypts the caller's array in place
            sink.write(Arrays.copyOf(plain, plain.length), offset, piece);
            offset += piece;
        }
        sink.close();
        return upstream.written.toByteArray();
    }

    /**
     * Reads with request sizes 1, 14, 27, 40 and so on, each capped by the space left in out,
     * until a read returns 0 or -1. It returns only the bytes actually read, so a short read shows
     * up as an array mismatch rather than trailing zeros.
     */
    private static byte[] readAll(CipherDataSource source, DataSpec spec, int size) throws Exception {
        source.open(spec);
        byte[] out = new byte[size];
        int offset = 0;
        int piece = 1;
        int count;
        // Once offset reaches size, the request length becomes 0; the zero-length read that
        // results also ends the loop.
        while ((count = source.read(out, offset, Math.min(piece, size - offset))) > 0) {
            offset += count;
            piece += 13;
        }
        // A zero-length read must give 0 even at the end, and a one-byte read must then give -1.
        assertEquals(0, source.read(out, 0, 0));
        assertEquals(-1, source.read(out, 0, 1));
        source.close();
        return Arrays.copyOf(out, offset);
    }

    @Test
    public void sinkEncryptsAndSourceDecryptsFromAnyPosition() throws Exception {
        byte[] plain = new byte[4033];
        // The fixed seed keeps the plaintext the same on every run.
        new Random(7).nextBytes(plain);

        MemorySink inPlace = new MemorySink();
        byte[] cipherText = writeThrough(new CipherDataSink(KEY, inPlace), inPlace, plain);
        MemorySink buffered = new MemorySink();
        // The 4000-byte piece is larger than the 64-byte buffer, yet the buffered sink must
        // produce exactly the same bytes as the in-place one.
        assertArrayEquals(cipherText, writeThrough(new CipherDataSink(KEY, buffered, new byte[64]), buffered, plain));
        // Fails if the sink passed the data through unchanged, which would otherwise let the round
        // trip pass trivially.
        assertFalse(Arrays.equals(plain, cipherText));

        Cipher reference = Cipher.getInstance("AES/CTR/NoPadding");
        // The IV comes from the hash of "doc-1" at position 0; matching one doFinal over all 4033
        // bytes shows the counter carries on across pieces that end mid-block.
        byte[] iv = new AesCtrCipher(Cipher.ENCRYPT_MODE, KEY, "doc-1", 0).buildIv(AesCtrCipher.stringHash("doc-1"), 0);
        reference.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(reference.doFinal(plain), cipherText);

        assertArrayEquals(plain, readAll(new CipherDataSource(KEY, new MemorySource(cipherText)),
                spec(0), plain.length));
        // 37 = 2 × 16 + 5, so the source must start decrypting 5 bytes into the third block and
        // still give back plain[37..].
        assertArrayEquals(Arrays.copyOfRange(plain, 37, plain.length),
                readAll(new CipherDataSource(KEY, new MemorySource(cipherText)),
                        spec(37), plain.length - 37));
    }
}
