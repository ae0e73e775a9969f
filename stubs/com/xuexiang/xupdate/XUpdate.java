/*
 * Stand-in for com.xuexiang.xupdate.XUpdate (the XUpdate library), which no registry here serves.
 * Only the calls the app makes: newBuild(context).updateUrl(url).update(). It fetches the update
 * description at the url, a JSON object {"versionCode", "versionName", "content", "downloadUrl"},
 * and offers the update in a dialog only when versionCode is newer than the installed app's.
 * "更新" opens downloadUrl; nothing is downloaded or installed here.
 */
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public final class XUpdate {

    private XUpdate() {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.updateUrl = url;
            return this;
        }

        /** Checks in the background; an empty url, a failed fetch or no newer version shows nothing. */
        public void update() {
            if (TextUtils.isEmpty(updateUrl)) {
                return;
            }
            final String url = updateUrl;
            new Thread(() -> {
                try {
                    final JSONObject info = new JSONObject(fetch(url));
                    long installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (info.optLong("versionCode", 0) > installed) {
                        new Handler(Looper.getMainLooper()).post(() -> offer(info));
                    }
                } catch (Exception e) {
                    Log.w("XUpdate", "update check failed", e);
                }
            }).start();
        }

        private void offer(JSONObject info) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            final String downloadUrl = info.optString("downloadUrl");
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + info.optString("versionName"))
                    .setMessage(info.optString("content"))
                    .setPositiveButton("更新", (dialog, which) -> {
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        private static String fetch(String url) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream();
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                connection.disconnect();
            }
        }
    }
}
