/*
 * Finds each annotated child of an AddressInputView by id within the source view, casts it to the
 * field's type and stores it on the target; unbind nulls the same fields. The adapter fields,
 * parentActivity and countySelection are not touched here, because AddressInputView sets them
 * itself. A missing id or a mismatched type fails inside findRequiredViewAsType, and the quoted
 * field name appears in its message.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class AddressInputView_ViewBinding implements Unbinder {
  private AddressInputView target;

  @UiThread
  public AddressInputView_ViewBinding(AddressInputView target) {
    // Using the target as its own source means ids are searched among the view's inflated
    // children, so binding has to follow inflate, as it does in init.
    this(target, target);
  }

  /**
   * Any view containing these ids can serve as source, which lets the fields be filled from a
   * layout other than the target itself.
   */
  @UiThread
  public AddressInputView_ViewBinding(AddressInputView target, View source) {
    this.target = target;

    target.address1Entry = Utils.findRequiredViewAsType(source, R.id.edittext_address_line1, "field 'address1Entry'", EditText.class);
    target.address2Entry = Utils.findRequiredViewAsType(source, R.id.edittext_address_line2, "field 'address2Entry'", EditText.class);
    target.cityEntry = Utils.findRequiredViewAsType(source, R.id.edittext_address_city, "field 'cityEntry'", EditText.class);
    target.countyEntry = Utils.findRequiredViewAsType(source, R.id.edittext_address_county, "field 'countyEntry'", EditText.class);
    target.zipEntry = Utils.findRequiredViewAsType(source, R.id.edittext_address_zip, "field 'zipEntry'", EditText.class);
    target.savedAddressesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_saved_address, "field 'savedAddressesSpinner'", Spinner.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_address_state, "field 'stateSpinner'", Spinner.class);
    target.countySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_county, "field 'countySpinner'", Spinner.class);
    target.residenceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_address_residence_type, "field 'residenceTypeSpinner'", Spinner.class);
    target.stateAndResidenceLayout = Utils.findRequiredViewAsType(source, R.id.state_res_layout, "field 'stateAndResidenceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressInputView target = this.target;
    // target is nulled before the fields, so a repeated unbind fails with this exception rather
    // than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address1Entry = null;
    target.address2Entry = null;
    target.cityEntry = null;
    target.countyEntry = null;
    target.zipEntry = null;
    target.savedAddressesSpinner = null;
    target.stateSpinner = null;
    target.countySpinner = null;
    target.residenceTypeSpinner = null;
    target.stateAndResidenceLayout = null;
  }
}
