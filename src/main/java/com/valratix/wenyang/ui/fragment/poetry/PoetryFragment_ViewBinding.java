/*
 * ButterKnife binder for PoetryFragment. It assigns the tab layout and pager fields and sends
 * clicks on the search view to target.onClick. unbind clears those fields, detaches the listener,
 * and throws if it is called a second time.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liang.widget.JTabLayout;
import com.valratix.wenyang.R;

public class PoetryFragment_ViewBinding implements Unbinder {
  private PoetryFragment target;

  private View viewSearch;

  public PoetryFragment_ViewBinding(final PoetryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's type and throws if the view is missing or of
    // the wrong type.
    target.jTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'jTabLayout'", JTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PoetryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jTabLayout = null;
    target.viewPager = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
