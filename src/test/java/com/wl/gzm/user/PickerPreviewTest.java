/*
 * Tests two media screens under Robolectric. The picker tests launch PictureSelectorLauncher on a
 * bare activity with a kind tag and supply file paths as the user's choice. They then check which
 * paths the callback keeps, that each kept file is copied into the files directory, and that
 * ResultCollector holds the same list. The preview tests start PreviewActivity with a JSON extra
 * giving a start position and items. They check the pager, index label, video play and pause,
 * decoded images, and bad or empty data.
 */
package com.wl.gzm.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager2.widget.ViewPager2;

import com.chaogujie.cgjec.R;
import com.wl.gzm.user.preview.PreviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import engine.ResultCollector;
import je.q_2;
import oe.a_2;

@RunWith(RobolectricTestRunner.class)
public class PickerPreviewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each file holds its own name as bytes, so every file differs and a copy can be matched to
     * its source.
     */
    private static String file(File folder, String name) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes());
        return file.getPath();
    }

    /** Launches the picker with tag, lets the "user" choose paths and gives the callback's list. */
    private List<a_2> pick(int tag, String... paths) {
        List<a_2> picked = new ArrayList<>();
        PictureSelectorLauncher.launchPicker(activity, 3, 5, tag, picked::addAll);
        // picked is returned right after this, so the test expects the callback to have run before
        // choose returns.
        q_2.choose(paths);
        return picked;
    }

    @Test
    public void pickerKeepsKindAndLimitAndCopiesIntoSandbox() throws Exception {
        File folder = Files.createTempDirectory("gallery").toFile();
        String image1 = file(folder, "a.jpg");
        String image2 = file(folder, "b.png");
        String image3 = file(folder, "c.jpg");
        String video = file(folder, "v.mp4");

        // Tag 1 keeps images only: the video is skipped and c.jpg is dropped as well, leaving
        // a.jpg then b.png in the order given.
        List<a_2> images = pick(1, image1, video, image2, image3);
        assertEquals(2, images.size());
        assertEquals(image1, images.get(0).path);
        assertEquals(image2, images.get(1).path);
        for (a_2 item : images) {
            assertTrue(item.sandboxPath.startsWith(activity.getFilesDir().getPath()));
            assertArrayEquals(Files.readAllBytes(new File(item.path).toPath()), Files.readAllBytes(new File(item.sandboxPath).toPath()));
        }
        // The collector's last result must equal the list the callback received.
        assertEquals(images, ResultCollector.getInstance().lastResult);

        // Tag 2 keeps only the video; tag 0 below keeps both kinds.
        List<a_2> videos = pick(2, image1, video);
        assertEquals(1, videos.size());
        assertEquals(video, videos.get(0).path);
        assertEquals(2, pick(0, image1, video).size());
    }

    private PreviewActivity preview(String mediaData) {
        return Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra(PreviewActivity.KEY_MEDIA_DATA, mediaData)).setup().get();
    }

    /** A real PNG of that size, all in one colour, in the app's cache. */
    private String png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the pixels decode back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void previewShowsImagesAndPlaysTheCurrentVideo() throws Exception {
        // The video file only holds its name; the test checks the player state, not playback.
        String video = file(activity.getCacheDir(), "v.mp4");
        PreviewActivity activity = preview(new JSONObject().put("position", 1).put("list", new JSONArray()
                .put(new JSONObject().put("path", png("a.png", 6, 4, Color.RED)))
                .put(new JSONObject().put("path", video).put("isVideo", true))
                .put(new JSONObject().put("path", png("b.png", 3, 5, Color.BLUE)))).toString());
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        TextView index = activity.findViewById(R.id.indexTv);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // position 1 is zero-based while the label is one-based, giving "2/3".
        assertEquals("2/3", index.getText().toString());
        // ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, here the
        // video at position 1.
        ShadowVideoView player = shadowOf((VideoView) activity.getSupportFragmentManager().findFragmentByTag("f1").getView());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        pager.setCurrentItem(2, false);
        // Runs the queued main-looper work so the page-change callback updates the label and
        // pauses the player.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        ImageView image = (ImageView) activity.getSupportFragmentManager().findFragmentByTag("f2").getView();
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The image is shown at its file's own 3×5 size, and a pixel inside it keeps the fill
        // colour.
        assertEquals(3, shown.getWidth());
        assertEquals(5, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(1, 2));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        // Unparseable JSON closes the screen; valid JSON with an empty or absent list leaves it
        // open with no adapter.
        assertTrue(preview("{\"list\": [").isFinishing());
        for (String data : new String[] {"{\"list\": []}", "{\"position\": 0}"}) {
            PreviewActivity empty = preview(data);
            assertFalse(empty.isFinishing());
            assertNull(((ViewPager2) empty.findViewById(R.id.view_pager)).getAdapter());
        }
    }
}
