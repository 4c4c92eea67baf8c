/*
 * Binds InteractiveUpgradeActivity's upgradeButton field to its layout view and clears it again on
 * unbind. No listeners are installed here, since the activity sets its own click listener in
 * onCreate. A second unbind call throws, because the first one clears target.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public class InteractiveUpgradeActivity_ViewBinding implements Unbinder {
  private InteractiveUpgradeActivity target;

  @UiThread
  public InteractiveUpgradeActivity_ViewBinding(InteractiveUpgradeActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveUpgradeActivity_ViewBinding(InteractiveUpgradeActivity target,
      View source) {
    this.target = target;

    target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.interactive_upgrade_button, "field 'upgradeButton'", ButtonWithLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeButton = null;
  }
}
