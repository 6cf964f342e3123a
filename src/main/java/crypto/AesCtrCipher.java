/*
 * Runs AES in counter mode so that encryption can start at any byte position of a stream and still
 * match the keystream a pass from position zero would use there. The 16-byte counter block joins a
 * per-document nonce with the block index, and the constructor ciphers throwaway bytes to move
 * from that block's start to the requested byte. processBytes and cryptInPlace then XOR data
 * against the keystream. Keystream left over from a partial block is kept in keystream and
 * remaining, so each call continues exactly where the previous one stopped.
 */
package crypto;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class AesCtrCipher {
    public final byte[] zeroBlock;
    public final Cipher cipher;
    public final int blockSize;
    public final byte[] keystream;
    /**
     * Count of unused keystream bytes at the end of keystream; 0 means the cipher sits on a block
     * boundary, otherwise the next unused byte is at index blockSize - remaining.
     */
    public int remaining;

    /**
     * The document id becomes the nonce through stringHash; a null id gives nonce 0.
     */
    public AesCtrCipher(int mode, byte[] key, @Nullable String documentId, long baseOffset) {
        this(mode, key, stringHash(documentId), baseOffset);
    }

    public AesCtrCipher(int mode, byte[] key, long dataNonce, long baseOffset) {
        try {
            this.cipher = Cipher.getInstance("AES/CTR/NoPadding");
            this.blockSize = this.cipher.getBlockSize();
            this.zeroBlock = new byte[this.blockSize];
            this.keystream = new byte[this.blockSize];
            // Example with 16-byte blocks: baseOffset 37 gives block 2 and 5 unaligned bytes, so
            // the counter starts at block 2 and 5 throwaway bytes are ciphered to reach byte 37.
            long blockOffset = baseOffset / this.blockSize;
            int unalignedBytes = (int) (baseOffset % this.blockSize);
            // The key spec takes the text before the first slash of the transformation, "AES"; any
            // setup exception is rethrown unchecked.
            this.cipher.init(mode, new SecretKeySpec(key, Util.split(this.cipher.getAlgorithm(), "/")[0]), new IvParameterSpec(buildIv(dataNonce, blockOffset)));
            if (unalignedBytes != 0) {
                byte[] temp = new byte[unalignedBytes];
                this.cryptInPlace(temp, 0, unalignedBytes);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each char is XORed in, then the shifted sum multiplies the running value by 2^40 + 435,
     * wrapping modulo 2^64; "a" gives 97 * (2^40 + 435).
     */
    public static long stringHash(@Nullable String key) {
        if (key == null) {
            return 0L;
        } else {
            long result = 0L;

            for( int i = 0; i < key.length(); ++i) {
                result ^= key.charAt( i);
                result += (result << 1) + (result << 4) + (result << 5) + (result << 7) + (result << 8) + (result << 40);
            }

            return result;
        }
    }

    public final byte[] buildIv(long dataNonce, long blockOffset) {
        // Bytes 0-7 hold the nonce and bytes 8-15 the block index, both big-endian, so counting
        // begins at the requested block.
        return ByteBuffer.allocate(16).putLong(dataNonce).putLong(blockOffset).array();
    }

    public void cryptInPlace(byte[] data, int offset, int length) {
        this.processBytes(data, offset, length, data, offset);
    }

    public void processBytes(byte[] source, int offset, int length, byte[] output, int outputOffset) {
        // Use up keystream bytes left over from a previously flushed partial block.
        while (this.remaining > 0) {
            output[outputOffset] = (byte) (source[offset] ^ this.keystream[this.blockSize - this.remaining]);
            ++outputOffset;
            ++offset;
            --this.remaining;
            if (--length == 0) {
                return;
            }
        }

        // Once the leftover keystream is used up, the rest goes straight through the cipher; if
        // every byte comes back, nothing is held over and remaining stays 0.
        int written = this.cipherUpdate(source, offset, length, output, outputOffset);
        if (length == written) {
            return;
        }

        // The cipher holds back a partial block; push zeros through it to get the pending bytes
        // and keep the rest of that block's keystream for the next call.
        int pending = length - written;
        Assertions.checkState(pending < this.blockSize);
        outputOffset += written;
        // Example: pending 5 gives remaining 11, so 11 zeros complete the block; the 16 returned
        // bytes are 5 ciphered input bytes then 11 keystream bytes, and the next call starts at
        // keystream[5].
        this.remaining = this.blockSize - pending;
        // zeroBlock is never written, so it is always zeros. In the output block, the first
        // pending bytes are the held-back input already ciphered, and the rest is raw keystream.
        Assertions.checkState(this.cipherUpdate(this.zeroBlock, 0, this.remaining, this.keystream, 0) == this.blockSize);

        for (int i = 0; i < pending; ++i) {
            output[outputOffset] = this.keystream[i];
            ++outputOffset;
        }
    }

    /**
     * A ShortBufferException, raised when output has too little room from outputOffset, is
     * rethrown unchecked.
     */
    public final int cipherUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset) {
        try {
            return this.cipher.update(input, offset, length, output, outputOffset);
        } catch (ShortBufferException e) {
            throw new RuntimeException(e);
        }
    }
}
