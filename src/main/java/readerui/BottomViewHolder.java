package readerui;

import android.view.ViewGroup;

/** The reader's bottom bar view (none is built here) and the text it shows by default. */
public class BottomViewHolder {

    private static final BottomViewHolder INSTANCE = new BottomViewHolder();

    public ViewGroup bottomView;
    public String defaultBottomText;

    public static BottomViewHolder getInstance() {
        return INSTANCE;
    }
}
