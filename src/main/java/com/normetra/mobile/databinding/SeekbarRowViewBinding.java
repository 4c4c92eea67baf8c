/*
 * Binds the views of the seekbar_row_view layout into typed fields, so callers can reach each
 * child without their own findViewById calls. inflate adds the layout's views straight into a
 * caller-supplied parent and then passes that same parent to bind, so the parent acts as the root.
 * bind looks up each of the six children by id in a fixed order. It builds the holder only when
 * every child is present; otherwise it throws with the resource name of the first id it could not
 * find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SnappedIntervalSeekBar;

public final class SeekbarRowViewBinding implements ViewBinding {
  /**
   * Holds the parent the layout was inflated into when built by inflate, or whatever view was
   * passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout seekbarContainer;

  @NonNull
  public final TextView seekbarDescription;

  @NonNull
  public final ImageView seekbarImage;

  @NonNull
  public final TextView seekbarImageLabel;

  @NonNull
  public final SnappedIntervalSeekBar snappedIntervalSeekbar;

  @NonNull
  public final SeekBar unlabeledSeekbar;

  private SeekbarRowViewBinding(@NonNull View rootView, @NonNull FrameLayout seekbarContainer,
      @NonNull TextView seekbarDescription, @NonNull ImageView seekbarImage,
      @NonNull TextView seekbarImageLabel, @NonNull SnappedIntervalSeekBar snappedIntervalSeekbar,
      @NonNull SeekBar unlabeledSeekbar) {
    this.rootView = rootView;
    this.seekbarContainer = seekbarContainer;
    this.seekbarDescription = seekbarDescription;
    this.seekbarImage = seekbarImage;
    this.seekbarImageLabel = seekbarImageLabel;
    this.snappedIntervalSeekbar = snappedIntervalSeekbar;
    this.unlabeledSeekbar = unlabeledSeekbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the two-argument LayoutInflater.inflate attaches the
    // inflated views to parent, and bind then searches parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.seekbar_row_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SeekbarRowViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the child that was
    // absent, and views found before it are dropped. Lookups run in field order, so if both
    // seekbar_image and unlabeled_seekbar are absent, only seekbar_image is reported.
    missingId: {
      id = R.id.seekbar_container;
      FrameLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.seekbar_description;
      TextView seekbarDescription = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDescription == null) {
        break missingId;
      }

      id = R.id.seekbar_image;
      ImageView seekbarImage = ViewBindings.findChildViewById(rootView, id);
      if (seekbarImage == null) {
        break missingId;
      }

      id = R.id.seekbar_image_label;
      TextView seekbarImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (seekbarImageLabel == null) {
        break missingId;
      }

      id = R.id.snapped_interval_seekbar;
      SnappedIntervalSeekBar snappedIntervalSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (snappedIntervalSeekbar == null) {
        break missingId;
      }

      id = R.id.unlabeled_seekbar;
      SeekBar unlabeledSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (unlabeledSeekbar == null) {
        break missingId;
      }

      return new SeekbarRowViewBinding(rootView, seekbarContainer, seekbarDescription, seekbarImage,
          seekbarImageLabel, snappedIntervalSeekbar, unlabeledSeekbar);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example one
    // ending in id/seekbar_description, so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
