/*
 * Shelves a detail page's book through ShelfBookAdder, shows a toast, then tells the optional
 * shelf listener that the book's gid is on the shelf.
 */
package detaillistener;

import android.content.Context;

import com.example.novelaarmerge.R;

import detailmodel.DetailData;
import novel.common.ui.widget.toast.impl.NovelToast;
import readerutil.ShelfBookAdder;

/** The detail page's "add to shelf" button: puts the page's book on the shelf. */
public class AddShelfListener {

    public final ShelfListener shelfListener;

    public AddShelfListener(ShelfListener shelfListener) {
        this.shelfListener = shelfListener;
    }

    public void onAddShelf(Context context, DetailData data) {
        // Without data or a book nothing happens: no toast and no listener call.
        if (data == null || data.book == null) {
            return;
        }
        new ShelfBookAdder(data.book).addToShelf(data.book.bookSource);
        NovelToast.ofResource(context, R.string.novel_add_book_toshelf_tip).show();
        // With a null listener, only the shelf and the toast change.
        if (shelfListener != null) {
            shelfListener.onShelfChanged(data.book.gid, true);
        }
    }
}
