package dp;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.example.novelaarmerge.R;

/** The bookshelf's launcher shortcut: it opens the novel home. */
public final class OfflineStatusUtil {

    private static final String HOME = "com.baidu.searchbox.discovery.novel.NovelHomeActivity";

    private OfflineStatusUtil() {
    }

    /** Asks the launcher to pin the shortcut; a launcher that cannot is left alone. */
    public static void addShortcut(Context context) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(context, HOME);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "novel_shelf")
                .setShortLabel(context.getString(R.string.novel_shelf_title))
                .setIcon(IconCompat.createWithResource(context, R.drawable.novel_tabbar_shelf))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
