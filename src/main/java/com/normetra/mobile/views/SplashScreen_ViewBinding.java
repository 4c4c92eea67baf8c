/*
 * Gathers three ImageViews from the given root into SplashScreen's ball array, in id order
 * splash_ball0, splash_ball1, splash_ball2. unbind() nulls the array and can run only once.
 */
package com.normetra.mobile.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target);
  }

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not an ImageView, so the layout must
    // contain all three.
    target.ball = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.splash_ball0, "field 'ball'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.splash_ball1, "field 'ball'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.splash_ball2, "field 'ball'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    // Guards against a second unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ball = null;
  }
}
