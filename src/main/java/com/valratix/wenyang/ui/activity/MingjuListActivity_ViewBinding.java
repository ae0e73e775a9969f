/*
 * Binds MingjuListActivity's title field to the TextView with id title and clears it again on
 * unbind. Without a source view, the lookup searches the window's decor view. The lookup throws if
 * the view is missing or is not a TextView.
 */
package com.valratix.wenyang.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valratix.wenyang.R;

public class MingjuListActivity_ViewBinding implements Unbinder {
  private MingjuListActivity target;

  @UiThread
  public MingjuListActivity_ViewBinding(MingjuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingjuListActivity_ViewBinding(MingjuListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MingjuListActivity target = this.target;
    // Unbinding twice throws, because target is set to null before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
