/*
 * Shows a focusable popup sized to its content as a drop-down under attachView, and hides it with
 * or without the popup's animation.
 */
package menupopup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A menu shown as a popup below the view it is attached to. */
public class BaseMenuPopup {

    public final PopupWindow popup;
    public View attachView;

    public BaseMenuPopup(View content) {
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show() {
        // Without a window token the anchor is not attached to a window yet, so show does nothing
        // rather than anchor the popup to it.
        if (attachView != null && attachView.getWindowToken() != null) {
            popup.showAsDropDown(attachView);
        }
    }

    public void dismiss(boolean animate) {
        // For PopupWindow, -1 keeps the default animation and 0 turns animation off; the style
        // must be set before dismiss to take effect.
        popup.setAnimationStyle(animate ? -1 : 0);
        popup.dismiss();
    }
}
