package actionbar;

import android.view.View;

/** One button of a screen's bottom bar: its id and its view. */
public class BottomButtonHolder {

    public final int id;
    private final View view;

    public BottomButtonHolder(int id, View view) {
        this.id = id;
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
