/*
 * Binds the choose-device-to-set-up screen. It holds twelve references, including the root, a
 * nested ConstraintLayout, two plain Views, images, buttons, a PageTemplateLayout, a RowComponent
 * and a SectionViewGroup. inflate builds the tree and hands its root to bind. bind resolves ten
 * children in a fixed sequence, and the screen field is not looked up: it is the root itself,
 * cast. A missing child stops binding and throws a NullPointerException naming its id. The
 * constructor stores every reference as a public final field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.RoundFloatingButton;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class FragmentChooseDeviceToSetupBinding implements ViewBinding {
  /**
   * Top of the tree, typed as ConstraintLayout; the public screen field refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blueCheckMark;

  @NonNull
  public final ConstraintLayout customBottomContent;

  /**
   * Typed only as View, so any view class declared under empty_view satisfies the lookup.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final View emptyView2;

  /**
   * Not a separate child: bind fills it with the root, so it and getRoot return the same instance.
   */
  @NonNull
  public final ConstraintLayout screen;

  @NonNull
  public final ImageView sectionBaseStationImage;

  @NonNull
  public final MaterialButton sectionDoneInstallingButton;

  @NonNull
  public final RoundFloatingButton sectionInstalledDevicesButton;

  @NonNull
  public final PageTemplateLayout sectionedContent;

  @NonNull
  public final RowComponent unfinishedSetupRow;

  @NonNull
  public final SectionViewGroup unfinishedSetupSection;

  private FragmentChooseDeviceToSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blueCheckMark, @NonNull ConstraintLayout customBottomContent,
      @NonNull View emptyView, @NonNull View emptyView2, @NonNull ConstraintLayout screen,
      @NonNull ImageView sectionBaseStationImage,
      @NonNull MaterialButton sectionDoneInstallingButton,
      @NonNull RoundFloatingButton sectionInstalledDevicesButton,
      @NonNull PageTemplateLayout sectionedContent, @NonNull RowComponent unfinishedSetupRow,
      @NonNull SectionViewGroup unfinishedSetupSection) {
    this.rootView = rootView;
    this.blueCheckMark = blueCheckMark;
    this.customBottomContent = customBottomContent;
    this.emptyView = emptyView;
    this.emptyView2 = emptyView2;
    this.screen = screen;
    this.sectionBaseStationImage = sectionBaseStationImage;
    this.sectionDoneInstallingButton = sectionDoneInstallingButton;
    this.sectionInstalledDevicesButton = sectionInstalledDevicesButton;
    this.sectionedContent = sectionedContent;
    this.unfinishedSetupRow = unfinishedSetupRow;
    this.unfinishedSetupSection = unfinishedSetupSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseDeviceToSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach; the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseDeviceToSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is left to the following branch.
    View root = inflater.inflate(R.layout.fragment_choose_device_to_setup, parent, false);
    // A true flag requires a non-null parent because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseDeviceToSetupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, with the screen cast in between. id changes only before each
    // lookup, so it always names the last one tried; if only unfinished_setup_section is missing,
    // nine lookups succeed and id ends as R.id.unfinished_setup_section.
    missingId: {
      id = R.id.blue_check_mark;
      ImageView blueCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (blueCheckMark == null) {
        break missingId;
      }

      id = R.id.custom_bottom_content;
      ConstraintLayout customBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (customBottomContent == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view2;
      View emptyView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2 == null) {
        break missingId;
      }

      // The root itself stands in as the screen view, so no lookup or null check is done and id is
      // left unchanged.
      ConstraintLayout screen = (ConstraintLayout) rootView;

      id = R.id.section_base_station_image;
      ImageView sectionBaseStationImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionBaseStationImage == null) {
        break missingId;
      }

      id = R.id.section_done_installing_button;
      MaterialButton sectionDoneInstallingButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionDoneInstallingButton == null) {
        break missingId;
      }

      id = R.id.section_installed_devices_button;
      // Typed as the custom RoundFloatingButton; the view behind this id must be that class for
      // the assignment to hold.
      RoundFloatingButton sectionInstalledDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionInstalledDevicesButton == null) {
        break missingId;
      }

      id = R.id.sectioned_content;
      PageTemplateLayout sectionedContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionedContent == null) {
        break missingId;
      }

      id = R.id.unfinished_setup_row;
      RowComponent unfinishedSetupRow = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedSetupRow == null) {
        break missingId;
      }

      id = R.id.unfinished_setup_section;
      SectionViewGroup unfinishedSetupSection = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedSetupSection == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null views; the root must be a
      // ConstraintLayout for the casts.
      return new FragmentChooseDeviceToSetupBinding((ConstraintLayout) rootView, blueCheckMark,
          customBottomContent, emptyView, emptyView2, screen, sectionBaseStationImage,
          sectionDoneInstallingButton, sectionInstalledDevicesButton, sectionedContent,
          unfinishedSetupRow, unfinishedSetupSection);
    }
    // Gives the exception a readable resource name for the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
