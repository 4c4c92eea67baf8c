/*
 * Binds the toggle image layout, made of two ImageViews, directly into a caller's container.
 * inflate adds the layout's views to parent, and bind then searches parent for the icon and scene
 * images. The binding's root is parent itself, so getRoot() returns the container that was passed
 * in, not a view created from this layout.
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

public final class ToggleImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView toggleImageViewIcon;

  @NonNull
  public final ImageView toggleImageViewScene;

  private ToggleImageViewBinding(@NonNull View rootView, @NonNull ImageView toggleImageViewIcon,
      @NonNull ImageView toggleImageViewScene) {
    this.rootView = rootView;
    this.toggleImageViewIcon = toggleImageViewIcon;
    this.toggleImageViewScene = toggleImageViewScene;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null container fail here with the message parent, even for
    // callers that ignore the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so its return value is not needed
    // and parent is what gets bound.
    inflater.inflate(R.layout.toggle_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ToggleImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toggle_image_view_icon;
      ImageView toggleImageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleImageViewIcon == null) {
        break missingId;
      }

      id = R.id.toggle_image_view_scene;
      ImageView toggleImageViewScene = ViewBindings.findChildViewById(rootView, id);
      if (toggleImageViewScene == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so any container type is accepted as the root.
      return new ToggleImageViewBinding(rootView, toggleImageViewIcon, toggleImageViewScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
