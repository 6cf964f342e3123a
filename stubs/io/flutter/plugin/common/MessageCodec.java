// Stand-in for the Flutter engine's message codec (hh.MessageCodec).
package hh;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
