// Stand-in for the statistics of the reader's title-bar shelf button: only logs.
package shelfstat;

import android.util.Log;

public class ShelfActionBarStat extends ShelfViewStat {

    @Override
    public void onClick(boolean inShelf) {
        Log.d("NovelStats", "reader actionbar shelf click " + (inShelf ? "goshelf" : "addshelf"));
    }
}
