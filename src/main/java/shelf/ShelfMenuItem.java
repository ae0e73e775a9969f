package shelf;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.ui.feature.command.shelfmenu.ShelfMenuAction;
import res.ResourceUtil;

/** An item of a shelf menu: what it does, its title and icon, its place in the menu, its red point. */
public class ShelfMenuItem {

    public final ShelfMenuAction action;
    public final String title;
    public final int index;
    public boolean showRedPoint;
    private int iconRes;
    private Drawable icon;

    public ShelfMenuItem(Context context, ShelfMenuAction action, String title, int index) {
        this.action = action;
        this.title = title;
        this.index = index;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        icon = null;
    }

    /** The icon, the same drawable on every call (callers set its bounds); null without one. */
    public Drawable getIcon() {
        if (icon == null && iconRes != 0) {
            icon = ResourceUtil.getDrawable(iconRes);
        }
        return icon;
    }
}
