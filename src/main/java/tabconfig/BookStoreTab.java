/*
 * Builds a pager of category pages for the store tab: onCreateView adds one tab title per string
 * of the categories array, attaches an adapter that makes one WebView per StoreCategory, and
 * selects the starting category. The home's pendingTab is read once and then reset to 0, so a view
 * built later opens on the recommendation page.
 */
package tabconfig;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import res.ResourceUtil;

/**
 * The book store tab: one web page per store category (the store config's url; the male and
 * female pages ask it for their category). It opens on the category the home kept in pendingTab.
 */
public class BookStoreTab extends TabFragment {

    public static final String TAG = "book_store";

    public BdPagerTabHost pagerTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pagerTabHost = new BdPagerTabHost(inflater.getContext());
        // Titles come from resources and pages from the enum; they are matched only by position,
        // since the tab at position i shows StoreCategory.values()[i] and selectCategory uses the
        // ordinal.
        String[] titles = getResources().getStringArray(R.array.novel_store_categories);
        for (String title : titles) {
            pagerTabHost.addTab(title);
        }
        pagerTabHost.setAdapter(new CategoryAdapter());
        pagerTabHost.setBackgroundColor(ResourceUtil.getColor(R.color.GC9));
        StoreCategory category = StoreCategory.RECOMMEND;
        if (getActivity() instanceof NovelHomeActivity) {
            NovelHomeActivity home = (NovelHomeActivity) getActivity();
            // The home's title bar floats over its pages: the categories start below it.
            if (home.titleBarHelper != null) {
                pagerTabHost.setPadding(0, home.titleBarHelper.actionBar.getMinimumHeight(), 0, 0);
            }
            // 1001 opens the male page and 1002 the female one; any other value opens the
            // recommendation page, e.g. pendingTab 1002 selects ordinal 2.
            category = home.pendingTab == 1001 ? StoreCategory.MALE
                    : home.pendingTab == 1002 ? StoreCategory.FEMALE : StoreCategory.RECOMMEND;
            home.pendingTab = 0;
        }
        selectCategory(category);
        return pagerTabHost;
    }

    public void selectCategory(StoreCategory category) {
        if (pagerTabHost != null) {
            pagerTabHost.selectTab(category.ordinal());
        }
    }

    /** The store page of a category; the recommendation page is the config's url itself. */
    private String categoryUrl(StoreCategory category) {
        String url = tabConfig != null ? tabConfig.url : null;
        // With no config or an empty url, null or the empty url comes back and the adapter leaves
        // that page blank.
        if (TextUtils.isEmpty(url) || category == StoreCategory.RECOMMEND) {
            return url;
        }
        // The enum name in lower case is added to any query already there; e.g. for MALE a url
        // ending in ?a=1 becomes ?a=1&category=male.
        return Uri.parse(url).buildUpon().appendQueryParameter("category", category.name().toLowerCase())
                .build().toString();
    }

    private class CategoryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return StoreCategory.values().length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is made when the pager asks for it and removed in destroyItem, so a page
            // the pager destroys is rebuilt later and loads its url again.
            WebView page = new WebView(container.getContext());
            page.setWebViewClient(new WebViewClient());
            String url = categoryUrl(StoreCategory.values()[position]);
            if (!TextUtils.isEmpty(url)) {
                page.loadUrl(url);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
