/*
 * Binds the fragment_setup_finished_milestone layout: a PageTemplateLayout root and three
 * CheckpointBubbleView children. bind looks up the three children in order and returns a binding
 * only when all are present; otherwise it throws naming the missing id. The pageTemplate field is
 * the root itself, so getRoot() and pageTemplate return the same object.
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

public final class FragmentSetupFinishedMilestoneBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final CheckpointBubbleView confirmMasterPinView;

  /**
   * This is the same object as rootView; bind sets it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final PageTemplateLayout pageTemplate;

  @NonNull
  public final CheckpointBubbleView setUpBaseStationView;

  @NonNull
  public final CheckpointBubbleView setUpDevicesAndServicesView;

  private FragmentSetupFinishedMilestoneBinding(@NonNull PageTemplateLayout rootView,
      @NonNull CheckpointBubbleView confirmMasterPinView, @NonNull PageTemplateLayout pageTemplate,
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
  public static FragmentSetupFinishedMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupFinishedMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_finished_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupFinishedMilestoneBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming that view. For example, if
    // confirm_master_pin_view and set_up_base_station_view exist but
    // set_up_devices_and_services_view does not, id ends as R.id.set_up_devices_and_services_view.
    missingId: {
      id = R.id.confirm_master_pin_view;
      CheckpointBubbleView confirmMasterPinView = ViewBindings.findChildViewById(rootView, id);
      if (confirmMasterPinView == null) {
        break missingId;
      }

      // This cast runs only after the first lookup has succeeded, so a layout missing
      // confirm_master_pin_view reports that id rather than reaching the cast. A root that is not
      // a PageTemplateLayout throws ClassCastException here.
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

      return new FragmentSetupFinishedMilestoneBinding((PageTemplateLayout) rootView,
          confirmMasterPinView, pageTemplate, setUpBaseStationView, setUpDevicesAndServicesView);
    }
    // Reached only through a break; it converts the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
