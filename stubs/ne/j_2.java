// Stand-in for the picture selector's sandbox engine (ne.j_2): copies a picked file into the app's
// own storage and answers the copy's path through the callback.
package ne;

import android.content.Context;

import qe.l_2;

public interface j_2 {

    void a(Context context, String path, String mimeType, l_2 call);
}
