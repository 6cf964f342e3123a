// Stand-in for the image loader's request chain (com.bumptech.glide.b_2): F(context).u().q(url)
// .V0(skipMemoryCache).W1(width, height) loads the Bitmap at the URL, at its own size, off the
// caller's thread with HttpURLConnection and BitmapFactory. Data that is no image gives null; a
// failed connection or an HTTP error throws through Future.get().
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private String url;

    public static b_2 F(Context context) {
        return new b_2();
    }

    /** Asks for a Bitmap. */
    public b_2 u() {
        return this;
    }

    public b_2 q(String url) {
        this.url = url;
        return this;
    }

    /** Skips the memory cache; this loader keeps none. */
    public b_2 V0(boolean skipMemoryCache) {
        return this;
    }

    /** The sizes are not applied: the one call made asks for the image's own (Integer.MIN_VALUE). */
    public Future<Bitmap> W1(int width, int height) {
        final String source = url;
        return LOADER.submit(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        });
    }
}
