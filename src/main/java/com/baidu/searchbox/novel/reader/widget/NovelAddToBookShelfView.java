/*
 * Shows one label, which bindBook picks by whether HudongCache lists the book's id as on the
 * shelf. A click checks that cache again and reports the result to statListener. If the book is
 * already there, the click opens the novel home on its bookshelf tab; otherwise it adds the book
 * through BookShelfManager, shows a toast and switches the label to the go-to-shelf text.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import hudongdata.HudongCache;
import novel.common.ui.widget.toast.impl.NovelToast;
import of.BookShelfManager;
import readerapi.BookInfo;
import readerhost.ReaderState;
import shelfstat.ShelfViewStat;

/** The reader menu's shelf button: adds the book to the shelf, or, once it is there, opens the shelf. */
public class NovelAddToBookShelfView extends TextView implements View.OnClickListener {

    public BookInfo book;
    /**
     * Stays -1 until bindBook converts the book's id through ReaderState.
     */
    public long bookId = -1L;
    public ShelfViewStat statListener;

    public NovelAddToBookShelfView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public void bindBook(BookInfo book) {
        this.book = book;
        this.bookId = ReaderState.toBookId(book.id);
        setText(HudongCache.isInShelf(bookId) ? R.string.novel_reader_go_shelf : R.string.novel_reader_add_shelf);
    }

    @Override
    public void onClick(View view) {
        // Clicks before bindBook do nothing, because there is no book to add.
        if (book == null) {
            return;
        }
        // Read again at click time rather than kept from bindBook, so the branch follows the
        // cache's current state.
        boolean inShelf = HudongCache.isInShelf(bookId);
        if (statListener != null) {
            statListener.onClick(inShelf);
        }
        if (inShelf) {
            NovelHomeActivity.startNovelHome(getContext(), "reader", NovelHomeActivity.NovelTab.BOOKSHELF);
        } else {
            BookShelfManager.getInstance(getContext()).add(book);
            NovelToast.ofResource(getContext(), R.string.novel_add_book_toshelf_tip).show();
            setText(R.string.novel_reader_go_shelf);
        }
    }
}
