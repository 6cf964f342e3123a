// Stand-in for the Flutter engine's binary messenger: the host side of the platform channels
// between the app and Dart.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends a message on a channel; the reply is null when no handler answers that channel. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers the handler of a channel (the Dart side of it), or removes it when null. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
