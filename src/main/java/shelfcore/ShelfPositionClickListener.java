package shelfcore;

import android.app.Activity;
import android.content.Context;

import guideui.DismissClickListener;

/** Closes a shelf guide and remembers that this guide ("novel_one_time_flags", key: its type) has been seen. */
public class ShelfPositionClickListener extends DismissClickListener {

    public final String guideType;

    public ShelfPositionClickListener(Activity activity, String guideType) {
        super(activity, 0);
        this.guideType = guideType;
    }

    @Override
    protected void close() {
        activity.getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit()
                .putBoolean(guideType, true).apply();
        super.close();
    }
}
