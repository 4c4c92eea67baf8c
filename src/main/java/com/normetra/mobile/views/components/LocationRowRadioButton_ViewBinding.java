/*
 * Binds and unbinds the six child views of a location row: the constructor looks up each id under
 * the source view and stores the view in the target's field, and unbind nulls those fields again.
 */
package com.normetra.mobile.views.components;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LocationRowRadioButton_ViewBinding implements Unbinder {
  private LocationRowRadioButton target;

  @UiThread
  public LocationRowRadioButton_ViewBinding(LocationRowRadioButton target) {
    // The target view itself serves as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public LocationRowRadioButton_ViewBinding(LocationRowRadioButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in the error.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton_location_selector_row, "field 'radioButton'", RadioButton.class);
    target.street1 = Utils.findRequiredViewAsType(source, R.id.textView_location_selector_row_street1, "field 'street1'", TextView.class);
    target.street2 = Utils.findRequiredViewAsType(source, R.id.textView_location_selector_row_street2, "field 'street2'", TextView.class);
    target.cameraNumberBadge = Utils.findRequiredViewAsType(source, R.id.textView_location_selector_row_camera_badge, "field 'cameraNumberBadge'", TextView.class);
    target.baseStationImage = Utils.findRequiredViewAsType(source, R.id.imageView_location_selector_row_basestation, "field 'baseStationImage'", ImageView.class);
    target.simplicamImage = Utils.findRequiredViewAsType(source, R.id.imageView_location_selector_row_simplicam, "field 'simplicamImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationRowRadioButton target = this.target;
    // Only the first unbind call succeeds; the target is dropped before the fields are nulled, so
    // any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.street1 = null;
    target.street2 = null;
    target.cameraNumberBadge = null;
    target.baseStationImage = null;
    target.simplicamImage = null;
  }
}
