/*
 * Connects PoetryActivity's six TextView fields to the views with matching ids and releases them
 * on unbind. The one-argument constructor searches the whole window's decor view, and the
 * two-argument one searches the given source. Each lookup throws if the id is missing or the view
 * is not a TextView, so layout and fields must stay in step.
 */
package com.valratix.wenyang.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valratix.wenyang.R;

public class PoetryActivity_ViewBinding implements Unbinder {
  private PoetryActivity target;

  @UiThread
  public PoetryActivity_ViewBinding(PoetryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoetryActivity_ViewBinding(PoetryActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mingju = Utils.findRequiredViewAsType(source, R.id.mingju, "field 'mingju'", TextView.class);
    target.chu = Utils.findRequiredViewAsType(source, R.id.chu, "field 'chu'", TextView.class);
    target.cont = Utils.findRequiredViewAsType(source, R.id.cont, "field 'cont'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoetryActivity target = this.target;
    // A second unbind throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mingju = null;
    target.chu = null;
    target.cont = null;
    target.details = null;
    target.author = null;
  }
}
