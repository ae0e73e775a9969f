package detail;

import android.view.View;

/** Takes a long press on the detail page, so the web view opens no text-selection menu. */
public class LongClickHandler implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
