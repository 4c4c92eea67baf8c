/*
 * Binds the base_station_placement_panel layout, whose root is a PageTemplateLayout, to three
 * views for a do panel and three for a don't panel: a headline, body text and an image for each.
 * The inflate overloads build the view tree and pass it to bind. bind finds the six children by
 * ID, casts the root and builds the immutable binding. A missing child aborts with
 * NullPointerException before any binding exists.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class BaseStationPlacementPanelBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final TextView doBody;

  @NonNull
  public final TextView doHeadline;

  @NonNull
  public final ImageView doImage;

  @NonNull
  public final TextView dontBody;

  @NonNull
  public final TextView dontHeadline;

  @NonNull
  public final ImageView dontImage1;

  private BaseStationPlacementPanelBinding(@NonNull PageTemplateLayout rootView,
      @NonNull TextView doBody, @NonNull TextView doHeadline, @NonNull ImageView doImage,
      @NonNull TextView dontBody, @NonNull TextView dontHeadline, @NonNull ImageView dontImage1) {
    this.rootView = rootView;
    this.doBody = doBody;
    this.doHeadline = doHeadline;
    this.doImage = doImage;
    this.dontBody = dontBody;
    this.dontHeadline = dontHeadline;
    this.dontImage1 = dontImage1;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseStationPlacementPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is unattached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseStationPlacementPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent reaches addView and throws
    // NullPointerException, after inflation has already run.
    View root = inflater.inflate(R.layout.base_station_placement_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseStationPlacementPanelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run do_body, do_headline, do_image, dont_body, dont_headline, dont_image1. If
    // both do_image and dont_body were absent, id would still hold do_image when the block breaks,
    // so only that name is reported.
    missingId: {
      id = R.id.do_body;
      TextView doBody = rootView.findViewById(id);
      if (doBody == null) {
        break missingId;
      }

      id = R.id.do_headline;
      TextView doHeadline = rootView.findViewById(id);
      if (doHeadline == null) {
        break missingId;
      }

      id = R.id.do_image;
      ImageView doImage = rootView.findViewById(id);
      if (doImage == null) {
        break missingId;
      }

      id = R.id.dont_body;
      TextView dontBody = rootView.findViewById(id);
      if (dontBody == null) {
        break missingId;
      }

      id = R.id.dont_headline;
      TextView dontHeadline = rootView.findViewById(id);
      if (dontHeadline == null) {
        break missingId;
      }

      id = R.id.dont_image1;
      ImageView dontImage1 = rootView.findViewById(id);
      if (dontImage1 == null) {
        break missingId;
      }

      // The cast requires the root to be a PageTemplateLayout. Any other view throws
      // ClassCastException here, but only after all six lookups have succeeded.
      return new BaseStationPlacementPanelBinding((PageTemplateLayout) rootView, doBody, doHeadline,
          doImage, dontBody, dontHeadline, dontImage1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
