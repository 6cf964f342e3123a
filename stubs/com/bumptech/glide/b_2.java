// Stand-in for the image loader's request chain (com.bumptech.glide.b_2): F(context).u().q(url)
// .V0(skipMemoryCache).W1(width, height) loads the Bitmap at the URL off the caller's thread with
// HttpURLConnection and BitmapFactory. Integer.MIN_VALUE for a size keeps the image's own; a
// failed load gives null.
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

    public Future<Bitmap> W1(int width, int height) {
        final String source = url;
        return LOADER.submit(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null || width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) {
                    return bitmap;
                }
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            } finally {
                connection.disconnect();
            }
        });
    }
}
