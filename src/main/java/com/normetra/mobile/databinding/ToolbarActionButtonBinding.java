/*
 * Binds the toolbar action layout into a caller's container. inflate adds the layout's views
 * straight to parent, and bind then finds a MaterialButton and an ImageButton by ID among parent's
 * descendants. The binding keeps parent as its root, and a missing action_button or action_image
 * ends binding with a NullPointerException that names that ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ToolbarActionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageButton actionImage;

  private ToolbarActionButtonBinding(@NonNull View rootView, @NonNull MaterialButton actionButton,
      @NonNull ImageButton actionImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionImage = actionImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand, so a null container fails here with the message parent instead of deeper
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_action_button, parent);
    // Binds the container rather than a new root, because the inflated views are already attached
    // to parent and are reachable as its descendants.
    return bind(parent);
  }

  @NonNull
  public static ToolbarActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageButton actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      return new ToolbarActionButtonBinding(rootView, actionButton, actionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
