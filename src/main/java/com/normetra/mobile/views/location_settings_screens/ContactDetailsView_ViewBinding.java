/*
 * Wires ContactDetailsView's annotated fields and click handlers. The constructor finds each
 * required view in the source view and casts it into the target's field. For the three rows it
 * also attaches a click listener that calls the matching click method. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class ContactDetailsView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private ContactDetailsView target;

    /**
     * The three row views are kept so unbind can detach their listeners.
     */
    private View view2131362853;
    private View view2131363140;
    private View view2131363460;

    @UiThread
    public ContactDetailsView_ViewBinding(ContactDetailsView target) {
        // The view is its own source because init inflates the layout into it.
        this(target, target);
    }

    @UiThread
    public ContactDetailsView_ViewBinding(final ContactDetailsView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.first_name_row, "field 'firstNameRow' and method 'clickFirstNameRow'");
        target.firstNameRow = Utils.castView(view, R.id.first_name_row, "field 'firstNameRow'", RowComponent.class);
        view2131362853 = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
        // double tap opens one dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFirstNameRow();
            }
        });
        view = Utils.findRequiredView(source, R.id.last_name_row, "field 'lastNameRow' and method 'clickLastNameRow'");
        target.lastNameRow = Utils.castView(view, R.id.last_name_row, "field 'lastNameRow'", RowComponent.class);
        view2131363140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLastNameRow();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_number_row, "field 'phoneNumberRow' and method 'clickPhoneNumberRow'");
        target.phoneNumberRow = Utils.castView(view, R.id.phone_number_row, "field 'phoneNumberRow'", RowComponent.class);
        view2131363460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoneNumberRow();
            }
        });
        target.removeContactButton = Utils.findRequiredViewAsType(source, R.id.button_remove_contact, "field 'removeContactButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDetailsView target = this.target;
        // A second unbind throws here instead of reaching the row fields that the first call
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstNameRow = null;
        target.lastNameRow = null;
        target.phoneNumberRow = null;
        target.removeContactButton = null;

        view2131362853.setOnClickListener(null);
        view2131362853 = null;
        view2131363140.setOnClickListener(null);
        view2131363140 = null;
        view2131363460.setOnClickListener(null);
        view2131363460 = null;
    }
}
