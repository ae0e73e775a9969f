package shelftoast;

import com.example.novelaarmerge.R;

import appcontext.AppContextHolder;
import novel.common.ui.widget.toast.impl.NovelToast;

/** Tells the reader that a book was added to the shelf. */
public final class ShelfToastHelper {

    private ShelfToastHelper() {
    }

    public static void show(boolean dialog, Object anchor, String source, Object extra, String gid, String cid) {
        NovelToast.ofResource(AppContextHolder.getContext(), R.string.novel_add_book_toshelf_tip).show();
    }
}
