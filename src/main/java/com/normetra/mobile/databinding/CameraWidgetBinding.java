/*
 * Wraps one inflated camera_widget layout tree and exposes ten named descendant views and its
 * LinearLayout root as final fields. Both inflate methods end in bind, and bind can also be handed
 * a tree that was inflated elsewhere. bind looks up each view by id and throws at the first one
 * that is absent, so a returned object never holds a null field. The fields refer to the views
 * inside the tree, so changes made through them show up on screen.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.StackView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class CameraWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraWidgetCollectionGroup;

  @NonNull
  public final TextView cameraWidgetEmptyView;

  @NonNull
  public final TextView cameraWidgetErrorDetails;

  @NonNull
  public final RelativeLayout cameraWidgetErrorStateSection;

  @NonNull
  public final TextView cameraWidgetErrorTitle;

  @NonNull
  public final TextView cameraWidgetLocationName;

  @NonNull
  public final StackView cameraWidgetStackView;

  @NonNull
  public final ImageView widgetHeaderLogo;

  @NonNull
  public final ImageView widgetHeaderLogoBadge;

  @NonNull
  public final LinearLayout widgetHeaderSection;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private CameraWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraWidgetCollectionGroup, @NonNull TextView cameraWidgetEmptyView,
      @NonNull TextView cameraWidgetErrorDetails,
      @NonNull RelativeLayout cameraWidgetErrorStateSection,
      @NonNull TextView cameraWidgetErrorTitle, @NonNull TextView cameraWidgetLocationName,
      @NonNull StackView cameraWidgetStackView, @NonNull ImageView widgetHeaderLogo,
      @NonNull ImageView widgetHeaderLogoBadge, @NonNull LinearLayout widgetHeaderSection) {
    this.rootView = rootView;
    this.cameraWidgetCollectionGroup = cameraWidgetCollectionGroup;
    this.cameraWidgetEmptyView = cameraWidgetEmptyView;
    this.cameraWidgetErrorDetails = cameraWidgetErrorDetails;
    this.cameraWidgetErrorStateSection = cameraWidgetErrorStateSection;
    this.cameraWidgetErrorTitle = cameraWidgetErrorTitle;
    this.cameraWidgetLocationName = cameraWidgetLocationName;
    this.cameraWidgetStackView = cameraWidgetStackView;
    this.widgetHeaderLogo = widgetHeaderLogo;
    this.widgetHeaderLogoBadge = widgetHeaderLogoBadge;
    this.widgetHeaderSection = widgetHeaderSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root, and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout params, and attaching is left to addView below, so
    // attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.camera_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraWidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed and the code
    // below the block can name it.
    int id;
    // Every break skips the constructor and lands on the throw below. Lookups run in field order
    // and only the first absent view is reported: if camera_widget_error_details is missing, two
    // lookups succeed, id is left at R.id.camera_widget_error_details, and the remaining views are
    // never searched.
    missingId: {
      id = R.id.camera_widget_collection_group;
      LinearLayout cameraWidgetCollectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetCollectionGroup == null) {
        break missingId;
      }

      id = R.id.camera_widget_empty_view;
      TextView cameraWidgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetEmptyView == null) {
        break missingId;
      }

      id = R.id.camera_widget_error_details;
      TextView cameraWidgetErrorDetails = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetErrorDetails == null) {
        break missingId;
      }

      id = R.id.camera_widget_error_state_section;
      RelativeLayout cameraWidgetErrorStateSection = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetErrorStateSection == null) {
        break missingId;
      }

      id = R.id.camera_widget_error_title;
      TextView cameraWidgetErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetErrorTitle == null) {
        break missingId;
      }

      id = R.id.camera_widget_location_name;
      TextView cameraWidgetLocationName = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetLocationName == null) {
        break missingId;
      }

      id = R.id.camera_widget_stack_view;
      StackView cameraWidgetStackView = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidgetStackView == null) {
        break missingId;
      }

      id = R.id.widget_header_logo;
      ImageView widgetHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderLogo == null) {
        break missingId;
      }

      id = R.id.widget_header_logo_badge;
      ImageView widgetHeaderLogoBadge = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderLogoBadge == null) {
        break missingId;
      }

      id = R.id.widget_header_section;
      LinearLayout widgetHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderSection == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // the tree's root is not a LinearLayout.
      return new CameraWidgetBinding((LinearLayout) rootView, cameraWidgetCollectionGroup,
          cameraWidgetEmptyView, cameraWidgetErrorDetails, cameraWidgetErrorStateSection,
          cameraWidgetErrorTitle, cameraWidgetLocationName, cameraWidgetStackView,
          widgetHeaderLogo, widgetHeaderLogoBadge, widgetHeaderSection);
    }
    // getResourceName turns the numeric id into text of the form package:id/entry, so the message
    // ends in id/camera_widget_error_details for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
