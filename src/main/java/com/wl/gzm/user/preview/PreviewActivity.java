/*
 * Shows a swipeable preview of images and videos that arrive as one JSON string in the media_data
 * intent extra. onCreate parses it into MediaItem objects, opens a ViewPager2 at the given start
 * position and keeps an "n/total" counter in step with the page shown. A parse error closes the
 * screen.
 */
package com.wl.gzm.user.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.chaogujie.cgjec.R;

import java.util.ArrayList;
import java.util.List;

import mediapreview.MediaItem;
import mediapreview.PreviewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends AppCompatActivity {
    /**
     * The expected value is a JSON object with an int "position" and an array "list" of objects
     * holding "path" and "isVideo".
     */
    public static final String KEY_MEDIA_DATA = "media_data";
    public static final String KEY_DATA_POSITION = "data_position";
    public static final String KEY_DATA_LIST = "data_list";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ImageView back = findViewById(R.id.back);
        TextView indexTv = findViewById(R.id.indexTv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<MediaItem> mediaList = new ArrayList<>();
        String mediaData = getIntent().getStringExtra(KEY_MEDIA_DATA);

        // Stays 0 when the key is missing; it is not checked against the list size.
        int position = 0;
        try {
            JSONObject object = new JSONObject(mediaData);
            position = object.optInt("position", 0);
            JSONArray list = object.optJSONArray("list");
            if (list != null) {
                for(int i=0; i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.path = item.optString("path");
                    // Missing keys give an empty path and false.
                    mediaItem.isVideo = item.optBoolean("isVideo", false);
                    mediaList.add(mediaItem);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // Malformed JSON closes the activity, and return skips the rest of the setup.
            finish();
            return;
        }
        // An empty or missing list leaves the screen open with the back button but no pages and no
        // counter text.
        if (mediaList.isEmpty()) {
            return;
        }
        // The counter is one-based: position 0 with three items shows "1/3".
        indexTv.setText((position + 1) + "/" + mediaList.size());
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), getLifecycle(), mediaList);
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);
        viewPager2.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager2.setCurrentItem(position, false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Updates the counter on each page change, using the callback's own position,
                // which hides the outer one.
                indexTv.setText((position + 1) + "/" + mediaList.size());
            }
        });

    }
}
