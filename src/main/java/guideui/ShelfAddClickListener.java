package guideui;

import android.app.Activity;

import readerutil.ShelfBookAdder;

/** The buttons of the "added to shelf" popup: 0 closes it, 1 goes to the bookshelf. */
public class ShelfAddClickListener extends DismissClickListener {

    public ShelfAddClickListener(Activity activity, ShelfBookAdder adder, boolean bookInited, int which) {
        super(activity, which);
    }

    @Override
    protected void close() {
        if (code == 1) {
            OptionClickListener.openShelf(activity);
        }
        super.close();
    }
}
