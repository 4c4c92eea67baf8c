/*
 * Binds the manage_devices_page layout, a LinearLayout root holding a description text and two
 * SectionViewGroup views bound at devices_section and this_device_section. inflate creates the
 * tree, optionally attaches it to a parent, and passes it to bind. bind resolves the three ids in
 * order and either builds the binding or throws for the first id it misses.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class ManageDevicesPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * Both section fields share a type, so only their ids tell them apart; swapping the two ids in
     * the layout would swap these fields with no error.
     */
    @NonNull
    public final SectionViewGroup devicesSection;

    @NonNull
    public final SectionViewGroup thisDeviceSection;

    private ManageDevicesPageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull SectionViewGroup devicesSection,
            @NonNull SectionViewGroup thisDeviceSection) {
        this.rootView = rootView;
        this.description = description;
        this.devicesSection = devicesSection;
        this.thisDeviceSection = thisDeviceSection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManageDevicesPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent supplied, the root gets no layout params from a container, and the caller
        // places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageDevicesPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here; attachment is decided separately so bind
        // always receives the new root itself.
        View root = inflater.inflate(R.layout.manage_devices_page, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a tree that then fails to bind is still left
            // inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManageDevicesPageBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // Worked example: if devices_section is missing, description resolves first, id stays
            // at R.id.devices_section, and this_device_section is never looked up.
            id = R.id.devices_section;
            SectionViewGroup devicesSection = ViewBindings.findChildViewById(rootView, id);
            if (devicesSection == null) {
                break missingId;
            }

            id = R.id.this_device_section;
            SectionViewGroup thisDeviceSection = ViewBindings.findChildViewById(rootView, id);
            if (thisDeviceSection == null) {
                break missingId;
            }

            // The LinearLayout cast is the last check; a root of another type throws
            // ClassCastException only after all three ids resolve.
            return new ManageDevicesPageBinding((LinearLayout) rootView, description,
                    devicesSection, thisDeviceSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
