package shelf;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.example.novelaarmerge.R;

import java.util.List;

import res.ResourceUtil;
import sf.ShelfMenuListener;

/**
 * The shelf's menu dropped down from its anchor (the title bar's edit button): the screen fills
 * contentLayout with a row per item and shows popupWindow; a row's click goes to itemClickListener.
 */
public class ShelfPopupMenu {

    public final TextView anchorView;
    public final Context context;
    public final Resources resources;
    public final LinearLayout contentLayout;
    public final PopupWindow popupWindow;
    public final int itemHeight;
    public final int textColor;
    public List<ShelfMenuItem> items;
    public ShelfMenuListener itemClickListener;

    public ShelfPopupMenu(TextView anchor) {
        anchorView = anchor;
        context = anchor.getContext();
        resources = context.getResources();
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_34dp) + resources.getDimensionPixelSize(R.dimen.novel_dimens_8dp);
        textColor = ResourceUtil.getColor(R.color.GC1);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
