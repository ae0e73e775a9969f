package image;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import imageloader.ImageLoader;

/** The module's image loader under the name the home screen uses. */
public final class NovelImageLoader {

    private static final NovelImageLoader INSTANCE = new NovelImageLoader();

    public static NovelImageLoader getInstance() {
        return INSTANCE;
    }

    public void getPreFetchBitmap(String url, NovelContainerImageView view, Object options) {
        ImageLoader.getInstance().getPreFetchBitmap(url, view, options);
    }
}
