/*
 * Drives OneKeyLoginHelper against the one-key-login SDK under Robolectric and records every
 * LoginListener call as a string in events, so the tests can check the order and text of the
 * callbacks. openPage runs init2 and then builds the authorization page from the intent that init2
 * started. The tests click the page's widgets, press back or call release, then check events,
 * whether the page is finishing and the manager's listeners. The last test covers init failures
 * and the dp helpers in LoginUiFactory.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.shlogin.sdk.AuthPageActivity;
import com.shlogin.sdk.OneKeyLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.AppConfig;
import common.LoginListener;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    /**
     * Each callback adds one entry, so the list index follows call order; entries are "auth",
     * "other", "token <value>" or "<code> <message>".
     */
    private final List<String> events = new ArrayList<>();
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onToken(String token) {
            events.add("token " + token);
        }

        @Override
        public void onFailure(int code, String message) {
            events.add(code + " " + message);
        }

        @Override
        public void onAuthSuccess() {
            events.add("auth");
        }

        @Override
        public void onOtherLoginClick() {
            events.add("other");
        }
    };
    private Activity activity;

    @Before
    public void startActivity() {
        // Each test gets a fresh started activity to use as the context for init2.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs init2 with a good key and opens the page it starts. */
    private AuthPageActivity openPage() {
        OneKeyLoginHelper.getInstance().init2(activity, "app-key", listener);
        // getNextStartedActivity returns the intent that init2 launched, and building an activity
        // from it gives the page that init2 asked for.
        return Robolectric.buildActivity(AuthPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void goodKeyOpensPageAndLoginGivesToken() {
        AuthPageActivity page = openPage();
        // Both agreement links are AppConfig's base URL plus a fixed path, stored as tags on their
        // views.
        assertEquals(AppConfig.getBaseUrl() + "shareh5/#/agreement/user-agreement", page.privacyOne.getTag());
        assertEquals(AppConfig.getBaseUrl() + "shareh5/#/agreement/privacy-policy", page.privacyTwo.getTag());

        // The privacy box must be ticked first; without it the login click fails with 1014, as
        // backAndPageFailure shows.
        page.privacyCheck.performClick();
        page.loginButton.performClick();
        // The auth event from opening the page comes before the token, and the page closes after a
        // successful login.
        assertEquals(Arrays.asList("auth", "token " + page.token), events);
        assertTrue(page.isFinishing());

        // A second init2 opens the page again; the other-login button is the first custom view
        // registered on the SDK's portrait config.
        openPage();
        View otherButton = OneKeyLoginManager.getInstance().portraitConfig.customViews.get(0).view;
        assertEquals("其他方式登录", ((Button) otherButton).getText().toString());
        otherButton.performClick();
        assertEquals("other", events.get(events.size() - 1));
    }

    @Test
    public void backAndPageFailure() {
        AuthPageActivity page = openPage();
        // Back on the page reports code 1011; events[0] is the auth event from opening the page.
        page.onBackPressed();
        assertTrue(events.get(1).startsWith("1011 "));

        page = openPage();
        // Login without ticking the box: events[2] is the second auth event and events[3] the 1014
        // failure.
        page.loginButton.performClick();
        assertEquals("1014 请先阅读并同意服务协议和隐私协议", events.get(3));
        // The toast puts the message before the code, the reverse of the listener's text.
        assertEquals("请先阅读并同意服务协议和隐私协议:1014", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // After the refusal the page stays open, with its loading view hidden.
        assertEquals(View.GONE, page.loading.getVisibility());

        // release closes the open page and clears both listeners held by the SDK manager.
        OneKeyLoginHelper.getInstance().release();
        assertTrue(page.isFinishing());
        assertNull(OneKeyLoginManager.getInstance().loginListener);
        assertNull(OneKeyLoginManager.getInstance().authListener);
    }

    @Test
    public void initFailuresAndUnits() {
        // An empty key fails before any page opens, so this failure is the first event.
        OneKeyLoginHelper.getInstance().init2(activity, "", listener);
        assertEquals("1023 appKey 不能为空", events.get(0));
        // With code 1024 and a body that is not JSON, the listener gets the code and the raw text.
        OneKeyLoginHelper.handleInitResult(activity, listener, 1024, "not json");
        assertEquals("1024 not json", events.get(1));

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = 2.75f;
        metrics.widthPixels = 1080;
        // 17 dp at density 2.75 is 46.75 px, and the expected 47 shows the value is not truncated.
        assertEquals(47, LoginUiFactory.dpToPx(activity, 17));
        // 1080 px / 2.75 is about 392.7 dp, and the expected 392 shows the fraction is dropped.
        assertEquals(392, LoginUiFactory.screenWidthDp(activity));
    }
}
