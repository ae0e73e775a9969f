/*
 * Connects SearchActivity's edit box, nodata text, list and spinner fields to their views, and
 * sends clicks on the sure view to SearchActivity.onClick. Without a source view, every id is
 * looked up in the window's decor view. unbind clears the fields and removes the click listener,
 * and a second call throws.
 */
package com.valratix.wenyang.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valratix.wenyang.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The sure view is kept so that unbind can remove its listener.
   */
  private View viewSure;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // Only the id is checked here, because the button is used only as a plain View for its
    // listener.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    viewSure = view;
    // DebouncingOnClickListener drops a click only until the next main-loop turn, so two searches
    // can still be on their way at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind finds null and throws.
    this.target = null;

    target.edittext = null;
    target.nodata = null;
    target.recyclerView = null;
    target.spinner = null;

    // The listener holds the activity, so removing it stops the view from calling into the
    // activity after unbind.
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
