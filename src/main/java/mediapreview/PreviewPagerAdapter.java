/*
 * Feeds a ViewPager2 with one page per MediaItem. createFragment copies the item's path and video
 * flag into fragment arguments, and each PageFragment builds its view from those arguments alone.
 * The fragment manager can therefore recreate a page without the list. A video page starts playing
 * when the page resumes and pauses when it pauses.
 */
package mediapreview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.io.File;
import java.util.List;

/**
 * 预览分页：每项一页，图片用 ImageView，视频用 VideoView
 */
public class PreviewPagerAdapter extends FragmentStateAdapter {
    /**
     * The list is held by reference; after it changes, the adapter's notify methods must be called
     * before the pager shows the change.
     */
    public final List<MediaItem> items;

    public PreviewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<MediaItem> items) {
        super(fragmentManager, lifecycle);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        MediaItem item = items.get(position);
        // Values stored as arguments are restored along with the fragment after it is destroyed
        // and recreated, which field values are not.
        Bundle args = new Bundle();
        args.putString("path", item.path);
        args.putBoolean("isVideo", item.isVideo);
        PageFragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 一页：显示 path 指向的图片或视频；视频在本页当前时播放，离开本页时暂停
     */
    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String path = requireArguments().getString("path");
            // The flag picks the view type, and the resume and pause hooks below rely on it to
            // decide whether to play.
            if (requireArguments().getBoolean("isVideo")) {
                VideoView video = new VideoView(requireContext());
                video.setVideoPath(path);
                return video;
            }
            ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // path is read as a local file path; a missing argument gives null, and new File(null)
            // throws NullPointerException.
            image.setImageURI(Uri.fromFile(new File(path)));
            return image;
        }

        @Override
        public void onResume() {
            super.onResume();
            // getView is a VideoView only on video pages, so image pages skip playback control.
            if (getView() instanceof VideoView) {
                ((VideoView) getView()).start();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (getView() instanceof VideoView) {
                ((VideoView) getView()).pause();
            }
        }
    }
}
