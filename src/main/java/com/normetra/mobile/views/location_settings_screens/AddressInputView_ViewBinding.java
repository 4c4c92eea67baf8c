/*
 * Connects each widget field of AddressInputView to its view, found by id under a source view, and
 * clears the fields again on unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, so binding never leaves a field null.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

/**
 * ButterKnife binding class for {@link AddressInputView}
 */
public class AddressInputView_ViewBinding implements Unbinder {
    private AddressInputView target;

    /**
     * Without a separate source, the target view's own hierarchy is searched.
     */
    public AddressInputView_ViewBinding(AddressInputView target) {
        this(target, target);
    }

    public AddressInputView_ViewBinding(AddressInputView target, View source) {
        this.target = target;

        // The description string is used only to name the field in the exception raised when the
        // lookup or cast fails.
        target.address1Entry = Utils.findRequiredViewAsType(source, R.id.edittext_address_line1, "field 'address1Entry'", SsTextInputViewGroup.class);
        target.address2Entry = Utils.findRequiredViewAsType(source, R.id.edittext_address_line2, "field 'address2Entry'", SsTextInputViewGroup.class);
        target.cityEntry = Utils.findRequiredViewAsType(source, R.id.edittext_address_city, "field 'cityEntry'", SsTextInputViewGroup.class);
        target.countyEntry = Utils.findRequiredViewAsType(source, R.id.edittext_address_county, "field 'countyEntry'", SsTextInputViewGroup.class);
        target.zipEntry = Utils.findRequiredViewAsType(source, R.id.edittext_address_zip, "field 'zipEntry'", SsTextInputViewGroup.class);
        target.savedAddressesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_saved_address, "field 'savedAddressesSpinner'", SsDropdownInputView.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_address_state, "field 'stateSpinner'", SsDropdownInputView.class);
        target.countySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_county, "field 'countySpinner'", SsDropdownInputView.class);
        target.residenceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_address_residence_type, "field 'residenceTypeSpinner'", SsDropdownInputView.class);
    }

    @Override
    public void unbind() {
        AddressInputView target = this.target;
        // Unbinding is allowed once; a second call throws because target was already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a later unbind call fails fast instead of
        // clearing the fields again.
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
    }
}
