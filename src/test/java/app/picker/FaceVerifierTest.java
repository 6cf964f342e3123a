/*
 * Tests FaceVerifier against the face-verify SDK under Robolectric. Each result is stored in
 * results together with whether the SDK session was active at that moment. The first test starts
 * verification from a background thread and checks the licence-refused result delivered once the
 * main looper runs, then checks that a wrongly typed map value throws before anything is posted.
 * The second reaches the private nested LoginListener by reflection to check a successful login, a
 * null verify result and a finished activity.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pigeon.PigeonUtils;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifierTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each result carries a code in userId and a message in nickname.
     */
    private final List<PigeonUtils.UserInfo> results = new ArrayList<>();
    /** Whether the SDK was still in its session when each result came. */
    private final List<Boolean> activeAtCallback = new ArrayList<>();
    private final PigeonUtils.ResultCallback<PigeonUtils.UserInfo> callback = new PigeonUtils.ResultCallback<PigeonUtils.UserInfo>() {
        @Override
        public void success(PigeonUtils.UserInfo result) {
            results.add(result);
            activeAtCallback.add(WbCloudFaceVerifySdk.getInstance().active);
        }

        @Override
        public void error(Throwable error) {
            // An error call fails the test, so every outcome here is expected through success.
            throw new AssertionError(error);
        }
    };

    /**
     * Each call builds a new map, so one test can change a value without affecting another.
     */
    private static Map<String, Object> map() {
        Map<String, Object> map = new HashMap<>();
        map.put("face_id", "face-1");
        map.put("order_no", "order-1");
        map.put("nonce", "nonce-1");
        map.put("userId", "user-1");
        map.put("sign", "sign-1");
        return map;
    }

    @Test
    public void licenceIsRefusedAndWrongTypeThrows() throws Exception {
        // The call is made off the main thread; after join the main looper is idled, so anything
        // posted to it runs before the checks.
        Thread background = new Thread(() -> FaceVerifier.getInstance().verifyFace(activity, map(), callback));
        background.start();
        background.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Long.valueOf(WbCloudFaceVerifySdk.CODE_LICENCE), results.get(0).getUserId());
        assertEquals("licence 无效：未为本应用签发", results.get(0).getNickname());
        // The SDK session is already closed when the licence failure is reported.
        assertFalse(activeAtCallback.get(0));

        Map<String, Object> bad = map();
        bad.put("nonce", 7);
        // A non-String nonce throws on the calling thread; the idle looper and the single stored
        // result show that nothing was posted.
        assertThrows(ClassCastException.class, () -> FaceVerifier.getInstance().verifyFace(activity, bad, callback));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(1, results.size());
    }

    @Test
    public void faceCheckBehindLicence() throws Exception {
        // The listener class is private, so its constructor has to be made accessible by
        // reflection.
        Class<?> listenerClass = Class.forName("app.picker.FaceVerifier$LoginListener");
        Constructor<?> constructor = listenerClass.getDeclaredConstructor(Activity.class, PigeonUtils.ResultCallback.class);
        constructor.setAccessible(true);
        WbCloudFaceVerifyLoginListener login = (WbCloudFaceVerifyLoginListener) constructor.newInstance(activity, callback);

        // With a live activity, login success reports code 0 and no message while the session is
        // still active, and the session is closed afterwards.
        login.onLoginSuccess();
        assertEquals(Long.valueOf(0), results.get(0).getUserId());
        assertNull(results.get(0).getNickname());
        assertTrue(activeAtCallback.get(0));
        assertFalse(WbCloudFaceVerifySdk.getInstance().active);

        Method handle = listenerClass.getDeclaredMethod("handleVerifyResult", PigeonUtils.ResultCallback.class, WbFaceVerifyResult.class);
        handle.setAccessible(true);
        // A null target works because the method is static; a null verify result is reported as -1
        // with a message instead of throwing.
        handle.invoke(null, callback, null);
        assertEquals(Long.valueOf(-1), results.get(1).getUserId());
        assertEquals("face verify result is null", results.get(1).getNickname());

        // After the activity finishes, the same login success is reported as the user-cancel code.
        activity.finish();
        login.onLoginSuccess();
        assertEquals(Long.valueOf(WbCloudFaceVerifySdk.CODE_USER_CANCEL), results.get(2).getUserId());
        assertEquals("用户离开了刷脸页面", results.get(2).getNickname());
    }
}
