// Stand-in for the one-key login SDK's click listener of custom views on its auth page.
package com.shlogin.sdk.listener;

import android.content.Context;
import android.view.View;

public interface CustomInterface {
    void onClick(Context context, View view);
}
