/*
 * Binds the manual PIN-unlock milestone layout, a PageTemplateLayout root with three
 * CheckpointBubbleView views that use the same IDs as the connected-to-Wi-Fi layout. inflate
 * builds the root detached, attaches it on request, and passes it to bind. bind finds the first
 * bubble, casts the root to pageTemplate, then finds the remaining two. It throws for the first
 * missing ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.CheckpointBubbleView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class ManualPinUnlockMilestoneViewBinding implements ViewBinding {
    @NonNull
    private final PageTemplateLayout rootView;

    @NonNull
    public final CheckpointBubbleView confirmMasterPinView;

    /**
     * Refers to the same object as rootView; no separate lookup exists for it.
     */
    @NonNull
    public final PageTemplateLayout pageTemplate;

    @NonNull
    public final CheckpointBubbleView setUpBaseStationView;

    @NonNull
    public final CheckpointBubbleView setUpDevicesAndServicesView;

    /**
     * Private, so every instance comes from bind with all views already found.
     */
    private ManualPinUnlockMilestoneViewBinding(
            @NonNull PageTemplateLayout rootView,
            @NonNull CheckpointBubbleView confirmMasterPinView,
            @NonNull PageTemplateLayout pageTemplate,
            @NonNull CheckpointBubbleView setUpBaseStationView,
            @NonNull CheckpointBubbleView setUpDevicesAndServicesView) {
        this.rootView = rootView;
        this.confirmMasterPinView = confirmMasterPinView;
        this.pageTemplate = pageTemplate;
        this.setUpBaseStationView = setUpBaseStationView;
        this.setUpDevicesAndServicesView = setUpDevicesAndServicesView;
    }

    @Override
    @NonNull
    public PageTemplateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManualPinUnlockMilestoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManualPinUnlockMilestoneViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; the parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.manual_pin_unlock_milestone_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualPinUnlockMilestoneViewBinding bind(@NonNull View rootView) {
        // Each lookup writes its ID here first, which lets the failure path name the missing view.
        int id;
        missingId: {
            id = R.id.confirm_master_pin_view;
            CheckpointBubbleView confirmMasterPinView = ViewBindings.findChildViewById(rootView, id);
            if (confirmMasterPinView == null) {
                break missingId;
            }

            // Cast between lookups: if confirm_master_pin_view exists but the root is not a
            // PageTemplateLayout, this throws ClassCastException before the other two IDs are
            // checked.
            PageTemplateLayout pageTemplate = (PageTemplateLayout) rootView;

            id = R.id.set_up_base_station_view;
            CheckpointBubbleView setUpBaseStationView = ViewBindings.findChildViewById(rootView, id);
            if (setUpBaseStationView == null) {
                break missingId;
            }

            id = R.id.set_up_devices_and_services_view;
            CheckpointBubbleView setUpDevicesAndServicesView = ViewBindings.findChildViewById(rootView, id);
            if (setUpDevicesAndServicesView == null) {
                break missingId;
            }

            // Runs only after all three bubble lookups have succeeded.
            return new ManualPinUnlockMilestoneViewBinding((PageTemplateLayout) rootView,
                    confirmMasterPinView, pageTemplate, setUpBaseStationView,
                    setUpDevicesAndServicesView);
        }
        // Resolves the first missing ID, in the order confirm, base station, devices, to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
