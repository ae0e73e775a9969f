package shelf;

import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

import hometab.HomeTabInfo;

/**
 * The tabs of the novel home: the tag it opened on, the tag shown now, the tab host. A tab change
 * marks the tab infos and tells tabSelectListener.
 */
public class HomeTabsState {

    public final String initialTag;
    public String currentTag;
    public HomeFragmentTabHost tabHost;
    public List<HomeTabInfo> tabs;
    public TabHost.OnTabChangeListener tabSelectListener;

    public final TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tag) {
            currentTag = tag;
            if (tabs != null) {
                for (HomeTabInfo tab : tabs) {
                    tab.selected = tab.tag.equals(tag);
                }
            }
            if (tabSelectListener != null) {
                tabSelectListener.onTabChanged(tag);
            }
        }
    };

    public HomeTabsState(String initialTag) {
        this.initialTag = initialTag;
    }

    public HomeFragmentTabHost getTabHost() {
        return tabHost;
    }
}
