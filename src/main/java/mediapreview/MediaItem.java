/*
 * Holds one preview entry, which PreviewPagerAdapter reads when it builds a page.
 */
package mediapreview;

/**
 * 预览的一项：文件路径，是否为视频
 */
public class MediaItem {
    public String path;
    public boolean isVideo;
}
