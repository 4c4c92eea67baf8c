/*
 * Binder that looks up CustomPinRow's name label and star image in a source view, assigns them to
 * the row, and clears both on unbind. With one argument the row is its own source, and each lookup
 * requires the view to exist with the expected type.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CustomPinRow_ViewBinding implements Unbinder {
  private CustomPinRow target;

  @UiThread
  public CustomPinRow_ViewBinding(CustomPinRow target) {
    this(target, target);
  }

  @UiThread
  public CustomPinRow_ViewBinding(CustomPinRow target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'name'", TextView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.imageView_pin_stars, "field 'stars'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPinRow target = this.target;
    // A cleared target marks this binder as used up, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.stars = null;
  }
}
