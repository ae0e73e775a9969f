/*
 * Shows the TTS chapter catalog as a popup menu. show creates one CatalogPopupWindow on first use,
 * anchored on the content view of the top activity, and reuses it afterwards. Each show asks the
 * reader dispatcher for the current catalog, keeps only the ChapterItem entries, and stores them
 * in the CatalogView. Unless PayDownloadCoreStoryActivity is active, it then sends message 0 to
 * that view's uiHandler, and finally calls the popup's n(). Tapping the catalog view and calling
 * dismiss both call k(true).
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import stats.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;

import tts.TtsPlayManager;

import menu.MenuView;

import message.ReaderMessageDispatcher;

import appcontext.AppContextHolder;

import display.DisplayUtils;

import popup.BaseMenuPopup;

import resources.ResourceUtil;

import chapter.ChapterItem;

public class CatalogMenuView implements MenuView {

    public final Context context;

    /**
     * Null until the first show, then kept, so the anchor found on that first call stays in use.
     */
    public CatalogPopupWindow popup;

    public CatalogMenuView(Context context) {
        this.context = context;
    }

    @Override
    public boolean isShowing() {
        // False before the first show, since no popup exists yet.
        return popup != null && popup.c;
    }

    @Override
    public void show() {
        View anchor = AdStatsReporter.getTopActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the first call creates the popup; later calls ignore the newly found anchor.
        if (popup == null) {
            popup = new CatalogPopupWindow(context, anchor);
        }

        BaseCatalogMenuView contentView = popup.menuView;
        CatalogView catalogView = (CatalogView) contentView.findViewById(R$id.catalog_container);

        if (catalogView != null) {
            TtsPlayManager.getInstance();

            ReaderMessageDispatcher dispatcher = ReaderMessageDispatcher.getInstance();
            ArrayList<ChapterItem> chapters = null;
            // Elements that are not ChapterItem are dropped; for example, a reply of [chapter,
            // "x", chapter] keeps 2 entries. A reply that is not a List leaves chapters null.
            Object result = dispatcher.invoke("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);
            ArrayList<ChapterItem> filtered = new ArrayList<>();
            // keep only the chapter entries of the reader's reply
            if (result instanceof List) {
                for (Object item : (List<?>) result) {
                    if (item instanceof ChapterItem) {
                        filtered.add((ChapterItem) item);
                    }
                }
                chapters = filtered;
            }

            // Replaced on every show, including with null when the reply was not a List.
            catalogView.chapterList = chapters;

            // The message is sent only while that activity is inactive, and only if the view has a
            // handler.
            if (!PayDownloadCoreStoryActivity.isActive) {
                Message msg = Message.obtain();
                msg.what = 0;
                Handler handler = catalogView.uiHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }

            catalogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.k(true);
                }
            });
        }

        // Called even when catalog_container is not found in the menu view.
        popup.n();
    }

    @Override
    public void dismiss() {
        // Does nothing before the first show.
        if (popup != null) {
            popup.k(true);
        }
    }

    public static class CatalogPopupWindow extends BaseMenuPopup {

        public BaseCatalogMenuView menuView;

        public CatalogPopupWindow(Context context, View anchor) {
            super(context, anchor);
            // Sets the content layout to wrap its height and sit 43 dp below the top.
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) ((BaseCatalogMenuView) K).getLayoutParams();
            contentLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            AppContextHolder.getAppContext();
            contentLayoutParams.topMargin = DisplayUtils.dpToPx(43.0F);
            ((BaseCatalogMenuView) K).setLayoutParams(contentLayoutParams);
            // The catalog dismiss listener is stored in z.
            z = new CatalogPopupDismissListener();
        }

        @Override
        public BaseMenuView createMenuView() {
            // Kept in menuView so show can look up catalog_container inside it.
            menuView = new BaseCatalogMenuView(I);
            return menuView;
        }
    }

    public static class BaseCatalogMenuView extends BaseMenuView {

        public BaseCatalogMenuView(Context context) {
            super(context, null, 0);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout's own root params are not used; contentParams
            // below give full width, wrapped height and weight 1.
            View contentView = inflater.inflate(R$layout.bdreader_catalog_menu_layout, null);

            TextView titleView = (TextView) contentView.findViewById(R$id.tts_catalog_title);
            titleView.setTextColor(ResourceUtil.getColor(R$color.NC3));

            View lineView = contentView.findViewById(R$id.tts_catalog_line);
            lineView.setBackgroundColor(ResourceUtil.getColor(R$color.GC34));

            final LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            contentParams.weight = 1.0f;

            addContent(contentView, contentParams);

            // The close button gets fixed text rather than a string resource.
            closeButton.setText("关闭");
        }
    }
}
