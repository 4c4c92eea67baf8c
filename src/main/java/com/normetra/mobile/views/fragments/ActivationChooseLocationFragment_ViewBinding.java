/*
 * Binds three views of the choose-location fragment's inflated layout to that fragment's fields,
 * and clears them again in unbind. The constructor looks up each view by id with
 * findRequiredViewAsType, which fails at bind time if a view is missing or has the wrong type.
 * unbind may be called only once, because it nulls the stored target and a second call then
 * throws.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.LocationRowsRadioGroup;

public class ActivationChooseLocationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private ActivationChooseLocationFragment target;

  @UiThread
  public ActivationChooseLocationFragment_ViewBinding(ActivationChooseLocationFragment target,
      View source) {
    this.target = target;

    target.chooseLocationInstructions = Utils
        .findRequiredViewAsType(source, R.id.textView_choose_location_instructions, "field 'chooseLocationInstructions'", TextView.class);
    target.mLocationRowsRadioGroup = Utils
        .findRequiredViewAsType(source, R.id.locations_radio_group, "field 'mLocationRowsRadioGroup'", LocationRowsRadioGroup.class);
    target.submitButton = Utils
        .findRequiredViewAsType(source, R.id.button_choose_location_next, "field 'submitButton'", ButtonWithLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so that its fields can still be cleared after
    // this.target is set to null.
    ActivationChooseLocationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.chooseLocationInstructions = null;
    target.mLocationRowsRadioGroup = null;
    target.submitButton = null;
  }
}
