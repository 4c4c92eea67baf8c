/*
 * Binds the location profile details layout, a LinearLayout that holds two add-contact buttons and
 * five SectionViewGroup sections. The inflate overloads create the root without attaching it,
 * attach it afterwards only on request, and then call bind on that root. bind resolves the seven
 * IDs one after another and returns a binding only when every lookup succeeds. Otherwise it throws
 * a NullPointerException that names the first ID it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class LocationProfileDetailsViewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot can return the concrete type and callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonAddPrimaryContact;

    @NonNull
    public final MaterialButton buttonAddSecondaryContact;

    @NonNull
    public final SectionViewGroup monitoredAddressSection;

    @NonNull
    public final SectionViewGroup primaryContactsSection;

    @NonNull
    public final SectionViewGroup secondaryContactsSection;

    @NonNull
    public final SectionViewGroup subscriptionInformationSection;

    @NonNull
    public final SectionViewGroup systemSecuritySection;

    /**
     * Private; the only way in is bind, which guarantees that none of these arguments is null.
     */
    private LocationProfileDetailsViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonAddPrimaryContact,
            @NonNull MaterialButton buttonAddSecondaryContact,
            @NonNull SectionViewGroup monitoredAddressSection,
            @NonNull SectionViewGroup primaryContactsSection,
            @NonNull SectionViewGroup secondaryContactsSection,
            @NonNull SectionViewGroup subscriptionInformationSection,
            @NonNull SectionViewGroup systemSecuritySection) {
        this.rootView = rootView;
        this.buttonAddPrimaryContact = buttonAddPrimaryContact;
        this.buttonAddSecondaryContact = buttonAddSecondaryContact;
        this.monitoredAddressSection = monitoredAddressSection;
        this.primaryContactsSection = primaryContactsSection;
        this.secondaryContactsSection = secondaryContactsSection;
        this.subscriptionInformationSection = subscriptionInformationSection;
        this.systemSecuritySection = systemSecuritySection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for a detached root that the caller places in a hierarchy later.
     */
    @NonNull
    public static LocationProfileDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationProfileDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent shape the root's layout params
        // without adding it. Adding is done explicitly below, which keeps the returned root the
        // inflated view.
        View root = inflater.inflate(R.layout.location_profile_details_view, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationProfileDetailsViewBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when a lookup fails it holds the ID used in the error
        // message.
        int id;
        // Any break leaves this block and skips the constructor call, so reaching the return means
        // all seven views were found.
        missingId: {
            id = R.id.button_add_primary_contact;
            // Lookups run in the listed order; if, for example, both buttons are missing, only
            // button_add_primary_contact is reported.
            MaterialButton buttonAddPrimaryContact = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddPrimaryContact == null) {
                break missingId;
            }

            id = R.id.button_add_secondary_contact;
            MaterialButton buttonAddSecondaryContact = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddSecondaryContact == null) {
                break missingId;
            }

            id = R.id.monitored_address_section;
            SectionViewGroup monitoredAddressSection = ViewBindings.findChildViewById(rootView, id);
            if (monitoredAddressSection == null) {
                break missingId;
            }

            id = R.id.primary_contacts_section;
            SectionViewGroup primaryContactsSection = ViewBindings.findChildViewById(rootView, id);
            if (primaryContactsSection == null) {
                break missingId;
            }

            id = R.id.secondary_contacts_section;
            SectionViewGroup secondaryContactsSection = ViewBindings.findChildViewById(rootView, id);
            if (secondaryContactsSection == null) {
                break missingId;
            }

            id = R.id.subscription_information_section;
            SectionViewGroup subscriptionInformationSection = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionInformationSection == null) {
                break missingId;
            }

            id = R.id.system_security_section;
            SectionViewGroup systemSecuritySection = ViewBindings.findChildViewById(rootView, id);
            if (systemSecuritySection == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of another type fails with ClassCastException
            // after all seven lookups succeed.
            return new LocationProfileDetailsViewBinding((LinearLayout) rootView,
                    buttonAddPrimaryContact, buttonAddSecondaryContact, monitoredAddressSection,
                    primaryContactsSection, secondaryContactsSection,
                    subscriptionInformationSection, systemSecuritySection);
        }
        // Resolves the failing numeric ID into its resource name so the message identifies the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
