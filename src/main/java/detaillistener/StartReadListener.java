package detaillistener;

import android.content.Context;

import detailmodel.DetailData;
import dp.ReaderLauncher;

/** The detail page's "start reading" button: opens the page's book in the reader. */
public class StartReadListener {

    public void onStartRead(Context context, DetailData data) {
        if (data != null && data.book != null) {
            ReaderLauncher.getInstance().openReader(context, data.book, false);
        }
    }
}
