/*
 * Binding class that ButterKnife uses for EditAddressView: the constructor finds the address_input
 * child and assigns it to the view's field, and unbind clears that field. unbind works only once,
 * because it nulls the target first and a second call throws.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class EditAddressView_ViewBinding implements Unbinder {

    private EditAddressView target;

    public EditAddressView_ViewBinding(EditAddressView target) {
        this(target, target);
    }

    public EditAddressView_ViewBinding(EditAddressView target, View source) {
        this.target = target;
        target.mAddressInputView = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'mAddressInputView'", AddressInputView.class);
    }

    @Override
    public void unbind() {
        EditAddressView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAddressInputView = null;
    }
}
