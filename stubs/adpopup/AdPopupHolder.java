// Stand-in for the reader's top ad notice popup: none is ever shown.
package adpopup;

import android.widget.PopupWindow;

public class AdPopupHolder {

    public static PopupWindow popup;

    public static void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
