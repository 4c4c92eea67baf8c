/*
 * Binds a progress layout holding two ProgressBar views and an ImageView ring background, and
 * exposes them as typed fields. inflate puts the layout's views straight into a parent supplied by
 * the caller, then binds that parent, so getRoot returns the parent itself. bind can also be run
 * on any view that already contains the three ids. A binding is only built when all three lookups
 * succeed, so every field of a returned instance is non-null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class UpdateProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar processingView;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final ImageView ringBackground;

  private UpdateProgressViewBinding(@NonNull View rootView,
      @NonNull ProgressBar processingView, @NonNull ProgressBar progressBarView,
      @NonNull ImageView ringBackground) {
    this.rootView = rootView;
    this.processingView = processingView;
    this.progressBarView = progressBarView;
    this.ringBackground = ringBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into this parent and the parent is then bound, so it cannot be
    // absent. A null argument fails here with the parameter name instead of failing later inside
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this overload attaches the inflated views to
    // parent. The views can then be found under parent.
    inflater.inflate(R.layout.update_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UpdateProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id always holds the one currently being tried. If
    // processing_view exists but progress_bar_view does not, the search breaks out with id set to
    // progress_bar_view. The error then names that view, whether or not ring_background is
    // present.
    missingId: {
      id = R.id.processing_view;
      ProgressBar processingView = ViewBindings.findChildViewById(rootView, id);
      if (processingView == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.ring_background;
      ImageView ringBackground = ViewBindings.findChildViewById(rootView, id);
      if (ringBackground == null) {
        break missingId;
      }

      return new UpdateProgressViewBinding(rootView, processingView, progressBarView,
          ringBackground);
    }
    // Only reached through a break. The numeric id is turned into its resource name so the
    // exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
