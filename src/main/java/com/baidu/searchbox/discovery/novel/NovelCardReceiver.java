package com.baidu.searchbox.discovery.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dp.AdLinkOpener;

/**
 * Hears that a followed book has new chapters (ACTION_NOVEL_FOLLOW_UPDATE, extra "gid"): its
 * shelf entry gets its red dot.
 */
public class NovelCardReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE";

    public final Context context;

    public NovelCardReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            AdLinkOpener.onBookChanged(intent.getStringExtra("gid"));
        }
    }
}
