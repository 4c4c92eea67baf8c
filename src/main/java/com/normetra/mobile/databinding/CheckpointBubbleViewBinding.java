/*
 * Binds the four required views of the checkpoint bubble layout, two TextViews and two ImageViews,
 * to public fields. inflate attaches the layout's views to the given parent and binds against it,
 * so getRoot returns that parent. bind looks up body_view, check_view, icon_view and title_view in
 * that order and throws a NullPointerException naming the first one it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class CheckpointBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private CheckpointBubbleViewBinding(@NonNull View rootView, @NonNull TextView bodyView,
      @NonNull ImageView checkView, @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.checkView = checkView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckpointBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent cannot be inflated into, so it is rejected before inflation with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.checkpoint_bubble_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckpointBubbleViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // check_view and icon_view have the same type. If their ids were swapped in the layout,
    // binding would still succeed but each image would land in the other field.
    missingId: {
      id = R.id.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.check_view;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CheckpointBubbleViewBinding(rootView, bodyView, checkView, iconView, titleView);
    }
    // id is left at whichever lookup failed. For example, if only title_view is missing, the first
    // three lookups succeed and the message names title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
