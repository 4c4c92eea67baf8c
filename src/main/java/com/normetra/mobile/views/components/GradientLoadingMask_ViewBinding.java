/*
 * Fills the mask's gradientBackground field from a view tree for ButterKnife, and unbind clears it
 * again, once.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class GradientLoadingMask_ViewBinding implements Unbinder {
  private GradientLoadingMask target;

  @UiThread
  public GradientLoadingMask_ViewBinding(GradientLoadingMask target) {
    // With a single argument, the mask itself is searched as the source view.
    this(target, target);
  }

  @UiThread
  public GradientLoadingMask_ViewBinding(GradientLoadingMask target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not an ImageView. The
    // quoted field name is used in that error.
    target.gradientBackground = Utils.findRequiredViewAsType(source, R.id.gradient_frame, "field 'gradientBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradientLoadingMask target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradientBackground = null;
  }
}
