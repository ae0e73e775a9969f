package guideui;

import android.app.Activity;

/** The buttons of the "added to shelf" popup of a web page: 0 closes it, 1 goes to the bookshelf. */
public class ShelfRecommendClickListener extends ShelfAddClickListener {

    public ShelfRecommendClickListener(Activity activity, boolean legal, String gid, int which) {
        super(activity, null, true, which);
    }
}
