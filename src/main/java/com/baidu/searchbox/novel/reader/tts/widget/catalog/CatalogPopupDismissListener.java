/*
 * Implements PopupWindow.b_2 for the catalog popup, which installs it in its constructor. Every
 * call to onDismiss logs one stats event through AdStatsReporter.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;

import stats.AdStatsReporter;

import manager.StatisticsManager;

// Reports closing of the TTS catalog menu
public class CatalogPopupDismissListener implements PopupWindow.b_2 {

    @Override
    public void onDismiss() {
        StatisticsManager.getInstance();
        AdStatsReporter.onEvent("753", "click", "reader_setting", "tts_mulu_guanbi", "novel", null, null);
    }
}
