/*
 * Looks up each of PlanAndBillingDetails's six bound views by id in a source view, stores them in
 * the target's fields and clears them again on unbind. The one-argument constructor uses the
 * target itself as the source.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class PlanAndBillingDetails_ViewBinding implements Unbinder {
  private PlanAndBillingDetails target;

  public PlanAndBillingDetails_ViewBinding(PlanAndBillingDetails target) {
    this(target, target);
  }

  public PlanAndBillingDetails_ViewBinding(PlanAndBillingDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is absent or not of the given class,
    // so the layout must contain all six.
    target.planRow = Utils.findRequiredViewAsType(source, R.id.plan_row, "field 'planRow'", RowComponent.class);
    target.priceRow = Utils.findRequiredViewAsType(source, R.id.price_row, "field 'priceRow'", RowComponent.class);
    target.defaultCardRow = Utils.findRequiredViewAsType(source, R.id.default_card_row, "field 'defaultCardRow'", RowComponent.class);
    target.sectionHelper = Utils.findRequiredViewAsType(source, R.id.section_helper, "field 'sectionHelper'", TextView.class);
    target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'upgradeButton'", MaterialButton.class);
    target.movingButton = Utils.findRequiredViewAsType(source, R.id.im_moving_button, "field 'movingButton'", Button.class);
  }

  @Override
  public void unbind() {
    PlanAndBillingDetails target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planRow = null;
    target.priceRow = null;
    target.defaultCardRow = null;
    target.sectionHelper = null;
    target.upgradeButton = null;
    target.movingButton = null;
  }
}
