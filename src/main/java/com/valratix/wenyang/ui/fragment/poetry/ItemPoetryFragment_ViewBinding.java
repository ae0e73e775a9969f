/*
 * ButterKnife binder for ItemPoetryFragment. It finds text_page, top and next in the fragment's
 * view and assigns text_page to txtPage. Clicks on all three go to target.onClick through
 * DebouncingOnClickListener. The views are kept in fields so unbind can remove their listeners.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valratix.wenyang.R;

public class ItemPoetryFragment_ViewBinding implements Unbinder {
  private ItemPoetryFragment target;

  private View view2131296476;

  private View view2131296483;

  private View view2131296406;

  public ItemPoetryFragment_ViewBinding(final ItemPoetryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the string is only used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.text_page, "field 'txtPage' and method 'onClick'");
    target.txtPage = Utils.castView(view, R.id.text_page, "field 'txtPage'", TextView.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onClick'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ItemPoetryFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPage = null;

    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
