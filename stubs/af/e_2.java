// Stand-in for the picture selector's density helper (af.e_2).
package af;

import android.content.Context;

public class e_2 {

    /** dp to px at the display's density, rounded. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
