// Stand-in for a page ad's state: there is no ad data, so load() leaves it unloaded and without a view.
package litead;

import android.content.Context;
import android.util.Log;

import com.baidu.searchbox.story.ad.NovelAdRootView;

import adrequest.AdRequestParams;

public class LiteAdState {

    /** 0: not loaded; 1: loading; 2: loaded. */
    public int state;
    public String dataId;
    public boolean lite;
    public AdRequestParams requestParams;
    public AdVideoController videoController;
    public NovelAdRootView adView;

    public void load(Context context) {
        Log.d("NovelAd", "no ad for " + dataId);
    }
}
