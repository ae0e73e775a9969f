package tabconfig;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * The home's shelf tab: hosts a NovelBookShelfTab and hands it the page's lifecycle. The tab's
 * view is made once. Shown (resumed) it is the page shown and the tab selected; paused, both end.
 */
public class NativeShelfFragment extends ShelfFragment {

    public NovelBookShelfTab shelfTab;
    private View shelfView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (shelfTab == null) {
            shelfTab = new NovelBookShelfTab(context);
        }
        shelfTab.onAttach(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab makes its view once; a page shown again (its tab selected again) reuses it.
        if (shelfView == null) {
            shelfView = shelfTab.onCreateView(inflater, container, savedInstanceState);
        } else if (shelfView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shelfView.getParent()).removeView(shelfView);
        }
        return shelfView;
    }

    @Override
    public void onStart() {
        super.onStart();
        shelfTab.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        shelfTab.onPageShow();
        shelfTab.onSelected();
    }

    @Override
    public void onPause() {
        super.onPause();
        shelfTab.onUnselected();
        shelfTab.onPageHide();
    }

    @Override
    public void onStop() {
        super.onStop();
        shelfTab.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shelfTab.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        shelfTab.onDetach();
    }
}
