// Stand-in for the short-play SDK's factory implementation (com.bytedance.sdk.dp, not served):
// serves the catalogue in dramas.json with real paging, search and categories, and keeps the
// watch history (drama ids, newest first) in SharedPreferences.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class DramaFactory implements IDPWidgetFactory {

    private static final String HISTORY = "ids";

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile List<DPDrama> catalogue = Collections.emptyList();
    private SharedPreferences prefs;

    /**
     * Unlike the short-play SDK, which fetches its dramas from a server, this reads the whole
     * catalogue once from dramas.json, bundled beside this class. A missing file, unreadable JSON
     * or an entry without id, title, type or total is caught by the catch below and becomes an
     * IllegalStateException, so start() fails.
     */
    void load(Context context) {
        prefs = context.getSharedPreferences("dp_sdk_history", Context.MODE_PRIVATE);
        try (InputStream in = DramaFactory.class.getResourceAsStream("dramas.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            List<DPDrama> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DPDrama drama = new DPDrama();
                drama.id = o.getLong("id");
                drama.title = o.getString("title");
                drama.type = o.getString("type");
                drama.desc = o.optString("desc");
                drama.coverImage = o.optString("cover", null);
                drama.total = o.getInt("total");
                list.add(drama);
            }
            catalogue = Collections.unmodifiableList(list);
        } catch (Exception e) {
            throw new IllegalStateException("drama catalogue unreadable", e);
        }
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, DramaCallback callback) {
        deliver(catalogue, page, count, callback);
    }

    @Override
    public void searchDrama(String word, boolean isFuzzy, int page, int count, DramaCallback callback) {
        List<DPDrama> found = new ArrayList<>();
        for (DPDrama drama : catalogue) {
            if (isFuzzy ? drama.title.contains(word) : drama.title.equals(word)) {
                found.add(drama);
            }
        }
        deliver(found, page, count, callback);
    }

    @Override
    public void requestDramaCategoryList(DramaCategoryCallback callback) {
        Set<String> types = new LinkedHashSet<>();
        for (DPDrama drama : catalogue) {
            types.add(drama.type);
        }
        List<String> list = new ArrayList<>(types);
        main.post(() -> callback.onSuccess(list));
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
        List<DPDrama> found = new ArrayList<>();
        for (DPDrama drama : catalogue) {
            if (drama.type.equals(category)) {
                found.add(drama);
            }
        }
        deliver(found, page, count, callback);
    }

    @Override
    public void getDramaHistory(int page, int count, DramaCallback callback) {
        List<DPDrama> watched = new ArrayList<>();
        for (String id : historyIds()) {
            for (DPDrama drama : catalogue) {
                if (String.valueOf(drama.id).equals(id)) {
                    watched.add(drama);
                }
            }
        }
        deliver(watched, page, count, callback);
    }

    @Override
    public View createDramaDetail(Context context, DPWidgetDramaDetailParams params) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        DPDrama drama = params.drama;
        if (drama == null) {
            return layout;
        }
        record(drama);
        if (!params.hideLeftTopTips) {
            addText(layout, "第1集 · 共" + drama.total + "集", 13);
        }
        addText(layout, drama.title, 22).setTypeface(null, Typeface.BOLD);
        addText(layout, drama.type, 14);
        addText(layout, drama.desc, 15);
        if (params.freeSet > 0) {
            addText(layout, "前" + params.freeSet + "集免费，之后每次解锁" + params.lockSet + "集", 13);
        }
        return layout;
    }

    private static TextView addText(LinearLayout layout, String text, int sp) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setPadding(0, 0, 0, layout.getPaddingTop() / 2);
        layout.addView(view);
        return view;
    }

    /** Moves the drama to the head of the history. */
    private synchronized void record(DPDrama drama) {
        List<String> ids = historyIds();
        String id = String.valueOf(drama.id);
        ids.remove(id);
        ids.add(0, id);
        prefs.edit().putString(HISTORY, TextUtils.join(",", ids)).apply();
    }

    private synchronized List<String> historyIds() {
        String saved = prefs == null ? "" : prefs.getString(HISTORY, "");
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(",")));
    }

    /** Hands page (1-based) of count items of list to the callback on the main looper. */
    private void deliver(List<DPDrama> list, int page, int count, DramaCallback callback) {
        if (page < 1 || count < 1) {
            main.post(() -> callback.onError(-1, "invalid page " + page + " or count " + count));
            return;
        }
        long from = (long) (page - 1) * count;
        List<DPDrama> slice = from >= list.size() ? new ArrayList<>()
                : new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + count)));
        main.post(() -> callback.onSuccess(slice, new HashMap<>()));
    }
}
