package tabconfig;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * The home's shelf tab: hosts a NovelBookShelfTab and hands it the page's lifecycle. Shown
 * (resumed) it is the page shown and the tab selected; paused, both end.
 */
public class NativeShelfFragment extends ShelfFragment {

    public NovelBookShelfTab shelfTab;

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
        return shelfTab.onCreateView(inflater, container, savedInstanceState);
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
