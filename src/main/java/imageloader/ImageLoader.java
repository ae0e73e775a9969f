/*
 * Chooses a loading path from the URI's scheme. No scheme, or file, content or android.resource,
 * goes to the view's own showLocal. asset is decoded on the calling thread. Any other scheme goes
 * through load, which fetches only URLs under the novel host, one at a time on a background
 * thread, and posts the result to the main thread. setControler and getPreFetchBitmap only route
 * into display and ignore their extra arguments.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import l9.NovelUtils;

/**
 * Loads pictures for the module's image views: local ones directly, web ones in the background.
 * Only the novel server is fetched from; a picture elsewhere leaves the view as it is.
 */
public class ImageLoader {

    /** What a caller hears of a load: the picture, or null when there is none. */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * A single thread runs web fetches strictly in submission order, one at a time.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(final NovelContainerImageView view, Uri uri) {
        if (uri == null) {
            // A null URI clears the view instead of leaving an old picture in it.
            view.setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            view.showLocal(uri);
            return;
        }
        if ("asset".equals(scheme)) {
            try (InputStream in = view.getContext().getAssets().open(uri.getPath().substring(1))) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        load(view.getContext(), uri.toString(), new LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A failed or refused load leaves the current picture in place.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void setControler(NovelContainerImageView view, Uri uri, boolean autoPlay) {
        display(view, uri);
    }

    public void getPreFetchBitmap(String url, NovelContainerImageView view, Object options) {
        display(view, url != null ? Uri.parse(url) : null);
    }

    /** Fetches a picture from the novel server; the callback hears on the main thread. */
    public void load(Context context, final String url, final LoadCallback callback) {
        final String host = NovelUtils.getHost();
        if (url == null || host.isEmpty() || !url.startsWith(host + "/")) {
            callback.onLoaded(null);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // An exception or undecodable data leaves bitmap null, and the callback still
                    // runs exactly once.
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        });
    }
}
