package guideui;

import android.app.Activity;

/** "To the bookshelf" on the "added to shelf" popup: the shelf opens when the page allows it, and the popup closes. */
public class ShelfAddConfirmClickListener extends ShelfAddRecordClickListener {

    public final boolean canGoToShelf;

    public ShelfAddConfirmClickListener(Activity activity, boolean canGoToShelf, boolean legal, String from,
                                        String page, String value, String gid, String cid) {
        super(activity, legal, from, page, value, gid, cid);
        this.canGoToShelf = canGoToShelf;
    }

    @Override
    protected void close() {
        if (canGoToShelf) {
            OptionClickListener.openShelf(activity);
        }
        super.close();
    }
}
