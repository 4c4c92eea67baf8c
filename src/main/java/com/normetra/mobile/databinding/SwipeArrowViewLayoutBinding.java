/*
 * Binds a layout with one required ImageView. inflate puts the layout's content straight into
 * parent and binds parent as the root, while bind alone can wrap any view that already holds the
 * image view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SwipeArrowViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView switchCamerasIndicator;

  private SwipeArrowViewLayoutBinding(@NonNull View rootView,
      @NonNull ImageView switchCamerasIndicator) {
    this.rootView = rootView;
    this.switchCamerasIndicator = switchCamerasIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeArrowViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected since it is both the attach target and the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.swipe_arrow_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SwipeArrowViewLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.switch_cameras_indicator;
    // findChildViewById searches below rootView and returns null when no view has this ID, which
    // the next lines turn into an exception naming the ID.
    ImageView switchCamerasIndicator = ViewBindings.findChildViewById(rootView, id);
    if (switchCamerasIndicator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SwipeArrowViewLayoutBinding(rootView, switchCamerasIndicator);
  }
}
