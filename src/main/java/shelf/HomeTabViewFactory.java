package shelf;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import hometab.HomeTabInfo;

/** Makes the indicator views of the novel home's tabs. */
public class HomeTabViewFactory {

    public HomeFragmentTabHost tabHost;

    /**
     * Each call builds a new indicator view bound to the given tab info, so no view is shared
     * between tabs.
     */
    public View createTabView(Context context, HomeTabInfo info) {
        NovelShelfTabItemView view = new NovelShelfTabItemView(context);
        view.bind(info);
        return view;
    }
}
