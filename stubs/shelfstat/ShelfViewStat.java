// Stand-in for the statistics of the reader menu's shelf button: only logs.
package shelfstat;

import android.util.Log;

public class ShelfViewStat {

    public void onClick(boolean inShelf) {
        Log.d("NovelStats", "reader menu shelf click " + (inShelf ? "goshelf" : "addshelf"));
    }
}
