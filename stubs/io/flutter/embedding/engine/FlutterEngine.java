// Stand-in for the Flutter engine (a host program, not rebuilt): it holds only the binary
// messenger of the platform channels. A run plays the Dart side by registering a handler per
// channel; a message to a channel with no handler is answered with null, as the engine does.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterEngine {
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = handlers.get(channel);
            BinaryReply reply = callback != null ? callback : ignored -> { };
            if (handler == null) {
                reply.reply(null);
            } else {
                handler.onMessage(message, reply);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    };

    /** The engine's Dart executor, as the binary messenger that it is. */
    public BinaryMessenger getDartExecutor() {
        return messenger;
    }
}
