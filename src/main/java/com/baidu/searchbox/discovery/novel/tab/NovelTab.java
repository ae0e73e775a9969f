package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the novel home's tabs, driven by its host like a fragment: onAttach, onCreateView,
 * onStart, onSelected/onPageShow while it is the tab shown, onUnselected/onPageHide, onStop,
 * onDetach, onDestroy.
 */
public abstract class NovelTab {

    public Context context;
    public boolean attached;
    public boolean selected;
    /** Where the tab was opened from (2: the app's bottom bar). */
    public int entranceType;

    public NovelTab(Context context) {
        this.context = context;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onAttach(Activity activity) {
        context = activity;
        attached = true;
    }

    public void onStart() {
    }

    public void onSelected() {
        selected = true;
    }

    public void onUnselected() {
        selected = false;
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    public void onStop() {
    }

    public void onDetach() {
        attached = false;
    }

    public void onDestroy() {
    }
}
