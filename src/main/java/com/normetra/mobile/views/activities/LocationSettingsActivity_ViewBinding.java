/*
 * Connects LocationSettingsActivity's three page fields to their views by id, and disconnects them
 * again. Each lookup fails if the view is missing or of another type. unbind nulls the fields and
 * throws if it is called a second time.
 */
package com.normetra.mobile.views.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.location_settings_screens.ContactDetailsView;
import com.normetra.mobile.views.location_settings_screens.EditAddressView;
import com.normetra.mobile.features.settings.location.LocationProfileDetails;

public class LocationSettingsActivity_ViewBinding implements Unbinder {
    private LocationSettingsActivity target;

    @UiThread
    public LocationSettingsActivity_ViewBinding(LocationSettingsActivity target) {
        // With no source view given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationSettingsActivity_ViewBinding(LocationSettingsActivity target, View source) {
        this.target = target;

        target.mProfileDetails = Utils.findRequiredViewAsType(source, R.id.location_profile_details_page, "field 'mProfileDetails'", LocationProfileDetails.class);
        target.mEditAddressView = Utils.findRequiredViewAsType(source, R.id.location_profile_edit_address_page, "field 'mEditAddressView'", EditAddressView.class);
        target.mContactDetailsView = Utils.findRequiredViewAsType(source, R.id.location_profile_contact_details_page, "field 'mContactDetailsView'", ContactDetailsView.class);
    }

    @Override
    public void unbind() {
        LocationSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        target.mProfileDetails = null;
        target.mEditAddressView = null;
        target.mContactDetailsView = null;
    }
}
