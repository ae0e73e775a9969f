// Stand-in for the short-play SDK's factory (com.bytedance.sdk.dp, not served): the requests that
// the app makes. Pages are 1-based. Every callback arrives on the main looper.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {

    interface DramaCallback {
        void onSuccess(List<DPDrama> list, Map<String, Object> extra);

        void onError(int code, String msg);
    }

    interface DramaCategoryCallback {
        void onSuccess(List<String> list);

        void onError(int code, String msg);
    }

    /** The catalogue in its own order, a page at a time. */
    void requestAllDramaByRecommend(int page, int count, DramaCallback callback);

    /** The dramas whose title holds word (fuzzy) or is word (not fuzzy). */
    void searchDrama(String word, boolean isFuzzy, int page, int count, DramaCallback callback);

    void requestDramaCategoryList(DramaCategoryCallback callback);

    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);

    /** The dramas opened in a detail screen, the newest first. */
    void getDramaHistory(int page, int count, DramaCallback callback);

    /** The detail screen of params.drama; showing it records the drama in the history. */
    View createDramaDetail(Context context, DPWidgetDramaDetailParams params);
}
