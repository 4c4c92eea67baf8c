/*
 * Inflates the connected_network_dialog layout and keeps typed references to its ConstraintLayout
 * root and two child views, so callers never search the tree again. Both inflate overloads funnel
 * into bind, which looks each child up by id beneath the root and only then constructs the holder.
 * A view that was inflated elsewhere can be passed to bind directly.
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

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class ConnectedNetworkDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageTemplateLayout content;

  @NonNull
  public final ImageView wifiIcon;

  private ConnectedNetworkDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageTemplateLayout content, @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.content = content;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching is
    // left to addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.connected_network_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedNetworkDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so breaking out leaves id naming the first
    // missing view; with content present but wifi_icon absent, the message names wifi_icon.
    missingId: {
      id = R.id.content;
      PageTemplateLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new ConnectedNetworkDialogBinding((ConstraintLayout) rootView, content, wifiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
