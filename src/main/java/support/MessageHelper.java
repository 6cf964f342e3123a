/*
 * dispatch accepts a message and a target and leaves both untouched.
 */
package support;

import com.qiyukf.unicorn.f.k_2;
import com.qiyukf.unicorn.ui.a.b_2;

public final class MessageHelper {

    public static void dispatch(k_2 message, b_2 target) {
        // Intentionally does nothing.
    }

}
