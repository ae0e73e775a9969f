/*
 * A ListView whose reported visible positions can be overridden. On a pad the first position is
 * pageCursor, which turnPage advances and syncFirstVisiblePosition resets from the real list. In
 * background mode the first and last positions come from indices captured on entry and shifted by
 * turnPage. scrollState is only stored and returned.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import device.DeviceUtil;

import op.NumberTextUtils;

public class ShiftPageListView extends ListView {

    public int pageCursor;
    public boolean inBackground = false;
    public int firstPageIndex;
    public int lastPageIndex;
    public int scrollState;

    public ShiftPageListView(Context context) {
        super(context);
    }

    /**
     * The cursor always advances, while the first and last indices move only in background mode,
     * so both bounds shift by one page together.
     */
    public void turnPage() {
        ++pageCursor;
        if (inBackground) {
            ++firstPageIndex;
            ++lastPageIndex;
            Log.d("ShiftPageListView", NumberTextUtils.startBuilder("turn page current first visible page index = ").append(firstPageIndex).toString());
            Log.d("ShiftPageListView", NumberTextUtils.startBuilder("turn page current last visible page index = ").append(lastPageIndex).toString());
        }
    }

    public void syncFirstVisiblePosition() {
        pageCursor = super.getFirstVisiblePosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        // The pad check comes first, so on a pad the background index is never returned for the
        // first position.
        if (DeviceUtil.isPad()) {
            return pageCursor;
        }
        if (inBackground) {
            return firstPageIndex;
        } else {
            return super.getFirstVisiblePosition();
        }
    }

    @Override
    public int getLastVisiblePosition() {
        if (inBackground) {
            return lastPageIndex;
        } else {
            return super.getLastVisiblePosition();
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Snapshots are taken only on the switch from false to true, and through super so the
     * overrides cannot return stale values; repeated true calls keep the indices that turnPage has
     * advanced.
     */
    public void setInBackgroundState(boolean inBackground) {
        if (!this.inBackground && inBackground) {
            this.firstPageIndex = super.getFirstVisiblePosition();
            this.lastPageIndex = super.getLastVisiblePosition();
        }
        this.inBackground = inBackground;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }
}
