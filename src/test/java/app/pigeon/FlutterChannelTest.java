/*
 * Drives the FlutterCommonApi channel client against a fake Dart side under Robolectric. Each test
 * registers a handler for one channel on the engine's messenger and calls the matching client
 * method. It then checks the arguments the handler decoded, kept in received, and what the
 * callback got, kept in outcome. The fake side encodes replies with a PigeonCodec subclass, so it
 * can send a raw UserInfo field list. It also checks how wrapError lays out an error.
 */
package app.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wl.gzm.user.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.picker.ImagePickerPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {
    /**
     * Channel names are this prefix plus the method name; a client built with a suffix appends "."
     * and the suffix, as the "a" cases show.
     */
    private static final String PREFIX = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.";
    /** The Dart side's codec: an Object[] goes out as a UserInfo (tag 129) with its fields as given. */
    private final MessageCodec<Object> codec = new PigeonUtils.PigeonCodec() {
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof Object[]) {
                stream.write(129);
                // After the tag the fields go out as a plain list, so {42, "nick", "token-1"}
                // carries userId as an Integer, and the client must widen it to the Long checked
                // below.
                value = Arrays.asList((Object[]) value);
            }
            super.writeValue(stream, value);
        }
    };
    private BinaryMessenger messenger;
    private PigeonUtils.FlutterCommonApiClient client;
    /**
     * Decoded requests in arrival order, so the first call's arguments sit at index 0 and the
     * second's at 1.
     */
    private final List<Object> received = new ArrayList<>();
    /**
     * One slot the anonymous callbacks can write to; it ends up holding a UserInfo, "success" or
     * the Throwable given to error.
     */
    private final Object[] outcome = new Object[1];

    @Before
    public void startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor();
        // The plugin's client is the one MainActivity wired to this engine's messenger, so the
        // handlers registered below receive its messages.
        client = ImagePickerPlugin.getInstance().flutterApi;
    }

    /** Plays the Dart side of a channel: keeps the decoded arguments and answers with reply. */
    private void dartAnswers(String channel, Object reply) {
        // Assertions follow each client call directly, so the tests count on the handler and its
        // reply completing before the call returns.
        messenger.setMessageHandler(channel, (message, binaryReply) -> {
            received.add(codec.decodeMessage(message));
            binaryReply.reply(codec.encodeMessage(reply));
        });
    }

    private PigeonUtils.ResultCallback<PigeonUtils.UserInfo> userInfoResult() {
        return new PigeonUtils.ResultCallback<PigeonUtils.UserInfo>() {
            @Override
            public void success(PigeonUtils.UserInfo result) {
                outcome[0] = result;
            }

            @Override
            public void error(Throwable error) {
                outcome[0] = error;
            }
        };
    }

    private PigeonUtils.VoidResult voidResult() {
        return new PigeonUtils.VoidResult() {
            @Override
            public void success() {
                outcome[0] = "success";
            }

            @Override
            public void error(Throwable error) {
                outcome[0] = error;
            }
        };
    }

    @Test
    public void loginByTokenSendsTokenAndGetsUserInfo() {
        // the Dart side sends userId as an Integer
        dartAnswers(PREFIX + "loginByToken", Collections.singletonList(new Object[] {42, "nick", "token-1"}));
        // The request is the argument list, here ["abc"], and the one-element reply holding the
        // field list comes back through success.
        client.loginByToken("abc", userInfoResult());

        assertEquals(Collections.singletonList(Collections.singletonList("abc")), received);
        PigeonUtils.UserInfo expected = new PigeonUtils.UserInfo.Builder()
                .setUserId(42L).setNickname("nick").setAccessToken("token-1").build();
        assertEquals(expected, outcome[0]);
        assertEquals(Long.valueOf(42), ((PigeonUtils.UserInfo) outcome[0]).getUserId());

        // a UserInfo written by PigeonCodec (tag 129) reads back equal
        dartAnswers(PREFIX + "request", Collections.singletonList(expected));
        client.request("profile", Collections.singletonMap("k", 1), userInfoResult());
        assertEquals(Arrays.asList("profile", Collections.singletonMap("k", 1)), received.get(1));
        assertEquals(expected, outcome[0]);
    }

    @Test
    public void routeWithMapSucceeds() {
        // For a void method a one-element list holding null is success; the same reply on a
        // UserInfo call becomes "null-error" below.
        dartAnswers(PREFIX + "route", Collections.singletonList(null));
        client.route(Collections.singletonMap("path", "/home"), voidResult());
        assertEquals(Collections.singletonList(Collections.singletonMap("path", "/home")), received.get(0));
        assertEquals("success", outcome[0]);
    }

    @Test
    public void replyKinds() {
        // an error triple
        dartAnswers(PREFIX + "loginByWechat", Arrays.asList("denied", "no access", "details"));
        client.loginByWechat("code", userInfoResult());
        PigeonUtils.FlutterError error = (PigeonUtils.FlutterError) outcome[0];
        assertEquals("denied", error.code);
        assertEquals("no access", error.getMessage());
        assertEquals("details", error.details);

        // a one-element list holding null on a UserInfo call
        dartAnswers(PREFIX + "loginByApple", Collections.singletonList(null));
        client.loginByApple(null, userInfoResult());
        assertEquals("null-error", ((PigeonUtils.FlutterError) outcome[0]).code);

        // no handler: a null reply names the channel, suffix included
        new PigeonUtils.FlutterCommonApiClient(messenger, "a").loginByToken("t", userInfoResult());
        error = (PigeonUtils.FlutterError) outcome[0];
        assertEquals("channel-error", error.code);
        // The expected text is the prefix, then "loginByToken.a", then a closing full stop.
        assertEquals("Unable to establish connection on channel: " + PREFIX + "loginByToken.a.", error.getMessage());

        // the suffix lands on the channel name the Dart side registers
        dartAnswers(PREFIX + "pushDeviceTokenReady.a", Collections.singletonList(null));
        new PigeonUtils.FlutterCommonApiClient(messenger, "a").pushDeviceTokenReady(voidResult());
        // A method with no parameters sends a null message rather than an empty list.
        assertNull(received.get(received.size() - 1));
        assertEquals("success", outcome[0]);
    }

    @Test
    public void wrapErrorSlots() {
        List<Object> flutter = PigeonUtils.wrapError(new PigeonUtils.FlutterError("c", "m", 7));
        assertEquals(Arrays.asList("c", "m", 7), flutter);

        IllegalStateException cause = new IllegalStateException("bad");
        // Any other Throwable becomes its toString(), its simple class name, and the cause
        // followed by the full stack trace, so only the start of the third slot is compared.
        List<Object> other = PigeonUtils.wrapError(new RuntimeException("outer", cause));
        assertEquals("java.lang.RuntimeException: outer", other.get(0));
        assertEquals("RuntimeException", other.get(1));
        assertTrue(((String) other.get(2)).startsWith("Cause: " + cause + ", Stacktrace: java.lang.RuntimeException: outer"));
    }
}
