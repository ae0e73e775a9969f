/*
 * Builds a vertical tab cell: a FrameLayout stacking two icons of the same size (normal and
 * selected) above a small title. bind stores the HomeTabInfo, loads both icons and the title, then
 * applies the theme. setSelected and updateTheme both go through showSelected, which swaps the
 * visible icon and picks the title colour from the stored info. showSelected does nothing until
 * bind has stored an info.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import hometab.HomeTabInfo;
import res.ResourceUtil;
import theme.NightMode;

/** A tab of the novel home's tab bar: its icon (the selected one while selected) above its title. */
public class NovelShelfTabItemView extends TabItemViewLayout {

    /**
     * The frame's child list holds both icons strongly, so get() finds them for as long as that
     * frame is kept in this layout.
     */
    public WeakReference<ImageView> iconView;
    public WeakReference<ImageView> selectedIconView;
    private final TextView titleView;
    private HomeTabInfo homeTabInfo;

    public NovelShelfTabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.novel_dimens_24dp);
        FrameLayout icons = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        ImageView selectedIcon = new ImageView(context);
        // Same size and position in the frame, so the icons overlap and visibility alone decides
        // which one shows.
        icons.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        icons.addView(selectedIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        iconView = new WeakReference<>(icon);
        selectedIconView = new WeakReference<>(selectedIcon);
        addView(icons, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelSize(R.dimen.novel_dimens_5dp);
        setPadding(0, padding, 0, padding);
    }

    public void bind(HomeTabInfo info) {
        homeTabInfo = info;
        titleView.setText(info.title);
        iconView.get().setImageDrawable(ResourceUtil.loadDrawable(info.iconRes));
        selectedIconView.get().setImageDrawable(ResourceUtil.loadDrawable(info.selectedIconRes));
        updateTheme(info, NightMode.isNightMode());
    }

    public HomeTabInfo getHomeTabInfo() {
        return homeTabInfo;
    }

    /** The title's colours for the theme: the selected colour while selected. */
    public void updateTheme(HomeTabInfo info, boolean nightMode) {
        // Rewrites the info's normal title colour for the theme, leaves the selected colour as
        // given, then reapplies the current selection state.
        info.textColorRes = nightMode ? R.color.novel_shelf_tab_text_color : R.color.NC5;
        showSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showSelected(selected);
    }

    private void showSelected(boolean selected) {
        // Before bind there is no info to colour from; a selection made then is applied later,
        // when bind calls updateTheme with isSelected().
        if (homeTabInfo == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the hidden icon's place in the frame.
        iconView.get().setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        selectedIconView.get().setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        titleView.setTextColor(ResourceUtil.getColor(selected ? homeTabInfo.selectedTextColorRes : homeTabInfo.textColorRes));
    }
}
