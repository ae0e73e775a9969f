/*
 * Adapts the countdown popup to the MenuView interface. The popup is created on the first show,
 * anchored to the current activity's content view, and reused after that. After each show, the
 * embedded CountdownView is synced from CountdownSettings, so it shows the stored selection and
 * text.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

import gk.AdStatsReporter;

import nk.MenuView;

import ol.BaseMenuPopup;

import za.CountdownSettings;

public class CountdownMenuView implements MenuView {

    public Context context;
    public CountdownPopup popup;

    public CountdownMenuView(Context context) {
        this.context = context;
    }

    /**
     * Returns false before the first show. After that it defers to the popup's own state.
     */
    @Override
    public boolean isShowing() {
        if (this.popup != null) {
            return this.popup.c;
        }
        return false;
    }

    @Override
    public void show() {
        // android.R.id.content is the activity's content frame, which the popup is attached to.
        View readerViewContent = AdStatsReporter.getActivity().getWindow().getDecorView().findViewById(
                android.R.id.content);
        if (this.popup == null) {
            this.popup = new CountdownPopup(this.context, readerViewContent);
        }
        popup.show();
        // This cast holds because CountdownPopup.createMenuView returns a BaseCountdownMenuView.
        BaseCountdownMenuView view = (BaseCountdownMenuView) popup.menuView;
        View contentView = view.getContentView();
        if (contentView instanceof CountdownView) {
            CountdownView countdownView = (CountdownView) contentView;
            countdownView.selectIndex(CountdownSettings.selectedIndex);
            // isClick is false, so this only redraws the selected row with the stored text and
            // starts no timer.
            countdownView.startCountdown(CountdownSettings.countdownText, 0, false);
        }
    }

    @Override
    public void dismiss() {
        if (this.popup != null) {
            boolean notifyChange = true;
            this.popup.dismiss(notifyChange);
        }
    }

    /**
     * A menu body that holds a full-width CountdownView, with the close button relabelled.
     */
    public static class BaseCountdownMenuView extends BaseMenuView {

        public BaseCountdownMenuView(Context context) {
            super(context, null, 0);
            addContentView(new CountdownView(context, null, 0),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            closeView.setText("关闭");
        }
    }

    /**
     * Supplies BaseCountdownMenuView as the popup's content.
     */
    public static class CountdownPopup extends BaseMenuPopup {

        public CountdownPopup(Context context, View attachedView) {
            super(context, attachedView);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new BaseCountdownMenuView(context);
        }
    }

}
