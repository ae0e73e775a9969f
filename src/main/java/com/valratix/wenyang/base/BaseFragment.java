/*
 * Gives each fragment a fixed order: inflate and bind in onCreateView, set up views and listeners
 * in onViewCreated, and unbind when the view goes away.
 */
package com.valratix.wenyang.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates setLayoutId's layout and binds the subclass's views (its *_ViewBinding); then
 * initView and setListener run on the new views.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound view fields, since the fragment can outlive its view, for
        // example on the back stack.
        unbinder.unbind();
    }

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected void setListener() {
    }
}
