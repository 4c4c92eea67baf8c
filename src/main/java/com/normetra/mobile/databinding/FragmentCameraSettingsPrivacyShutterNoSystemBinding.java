/*
 * Binds the privacy-shutter layout that has no system. It holds typed references to a message
 * TextView and a shop MaterialButton, under a LinearLayout root. Callers either inflate the
 * layout, which builds the view tree and hands its root to bind, or call bind on a tree they
 * already have. bind looks up both children by id and throws a NullPointerException naming the
 * first one it cannot find. Because of that, a binding is only built when both child references
 * exist.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class FragmentCameraSettingsPrivacyShutterNoSystemBinding implements ViewBinding {
  /**
   * The top of the inflated tree; getRoot returns it so a fragment can hand it back as its content
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyShutterMessage;

  @NonNull
  public final MaterialButton shopSystemsButton;

  private FragmentCameraSettingsPrivacyShutterNoSystemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyShutterMessage, @NonNull MaterialButton shopSystemsButton) {
    this.rootView = rootView;
    this.privacyShutterMessage = privacyShutterMessage;
    this.shopSystemsButton = shopSystemsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSettingsPrivacyShutterNoSystemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent-derived layout
    // params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSettingsPrivacyShutterNoSystemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent, without adding the view to it; the add is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_camera_settings_privacy_shutter_no_system, parent, false);
    // When attachToParent is true the root is added before binding, so a caller passing true must
    // also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingsPrivacyShutterNoSystemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id whose lookup
    // returned null; if the message exists but the button does not, id ends as
    // R.id.shop_systems_button.
    missingId: {
      id = R.id.privacy_shutter_message;
      TextView privacyShutterMessage = ViewBindings.findChildViewById(rootView, id);
      if (privacyShutterMessage == null) {
        break missingId;
      }

      id = R.id.shop_systems_button;
      MaterialButton shopSystemsButton = ViewBindings.findChildViewById(rootView, id);
      if (shopSystemsButton == null) {
        break missingId;
      }

      // The cast needs the root of the tree to be a LinearLayout, or a ClassCastException is
      // thrown here.
      return new FragmentCameraSettingsPrivacyShutterNoSystemBinding((LinearLayout) rootView,
          privacyShutterMessage, shopSystemsButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
