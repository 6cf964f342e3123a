// Stand-in for the picture selector (je.q_2), a whole gallery UI that is not rebuilt: the chain
// keeps what the choice uses; e(callback) opens the gallery, and choose(...) is the user tapping
// files there. The choice keeps only the opened media kind (j), drops what the filter (K0) drops,
// stops at the limits (v0 in all, w0 for videos), copies each file through the sandbox engine
// (U0), makes each result item through the builder (g1), hands the list to the collector (p0) and
// calls the callback with it.
package je;

import android.content.Context;

import java.net.URLConnection;
import java.util.ArrayList;

import ne.ResultBuilderEngine;
import ne.ResultCollectorEngine;
import ne.j_2;
import oe.a_2;
import qe.c0_2;
import qe.w_2;
import ye.c_2;

public class q_2 {
    /** The picker whose gallery is open, or null. */
    public static q_2 opened;

    public final Context context;
    public int mediaType;
    public ResultCollectorEngine collector;
    public ResultBuilderEngine builder;
    public w_2 filter;
    public j_2 sandboxEngine;
    public int maxSelect = Integer.MAX_VALUE;
    public int maxVideoSelect = Integer.MAX_VALUE;
    public c0_2<a_2> callback;

    private q_2(Context context) {
        this.context = context;
    }

    public static q_2 a(Context context) {
        return new q_2(context);
    }

    /** The media kind of ke.i_2: 0 all, 1 images, 2 videos. */
    public q_2 j(int mediaType) { this.mediaType = mediaType; return this; }
    public q_2 e1(c_2 style) { return this; }
    public q_2 p0(ResultCollectorEngine collector) { this.collector = collector; return this; }
    public q_2 g1(ResultBuilderEngine builder) { this.builder = builder; return this; }
    public q_2 K0(w_2 filter) { this.filter = filter; return this; }
    public q_2 U0(j_2 sandboxEngine) { this.sandboxEngine = sandboxEngine; return this; }
    public q_2 v0(int maxSelect) { this.maxSelect = maxSelect; return this; }
    public q_2 w0(int maxVideoSelect) { this.maxVideoSelect = maxVideoSelect; return this; }
    public q_2 d1(int value) { return this; }
    public q_2 N0(String sortOrder) { return this; }
    public q_2 h0(int value) { return this; }
    public q_2 f(boolean value) { return this; }
    public q_2 u(boolean value) { return this; }
    public q_2 Q(boolean value) { return this; }
    public q_2 F(boolean value) { return this; }
    public q_2 q(boolean value) { return this; }
    public q_2 T(boolean value) { return this; }
    public q_2 I(boolean value) { return this; }
    public q_2 R(boolean value) { return this; }
    public q_2 L(boolean value) { return this; }
    public q_2 J(boolean value) { return this; }
    public q_2 K(boolean value) { return this; }
    public q_2 H(boolean value) { return this; }
    public q_2 m(boolean value) { return this; }
    public q_2 s(boolean value) { return this; }
    public q_2 v(boolean value) { return this; }
    public q_2 z(boolean value) { return this; }

    /** Opens the gallery; the result goes to callback once the user has chosen. */
    public void e(c0_2<a_2> callback) {
        this.callback = callback;
        opened = this;
    }

    /** The user taps these files, in this order, and confirms. */
    public static void choose(String... paths) {
        q_2 picker = opened;
        opened = null;
        ArrayList<a_2> result = new ArrayList<>();
        int videos = 0;
        for (String path : paths) {
            String mimeType = URLConnection.guessContentTypeFromName(path);
            boolean video = mimeType != null && mimeType.startsWith("video/");
            boolean image = mimeType != null && mimeType.startsWith("image/");
            if ((picker.mediaType == 1 && !image) || (picker.mediaType == 2 && !video)) {
                continue;
            }
            a_2 media = new a_2(path, mimeType);
            if (picker.filter.a(media)) {
                continue;
            }
            if (result.size() >= picker.maxSelect) {
                break;
            }
            if (video && videos >= picker.maxVideoSelect) {
                continue;
            }
            videos += video ? 1 : 0;
            String[] copy = {null};
            picker.sandboxEngine.a(picker.context, path, mimeType, (source, copyPath) -> copy[0] = copyPath);
            result.add(picker.builder.a(media, copy[0]));
        }
        picker.collector.a(result);
        picker.callback.a(result);
    }
}
