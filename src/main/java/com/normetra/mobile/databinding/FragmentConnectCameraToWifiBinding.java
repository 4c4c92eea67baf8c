/*
 * Binds the connect-camera-to-Wi-Fi layout. Its root is a PageTemplateLayout, and the root is also
 * exposed as the public ptlConnectCameraToWifi field. inflate builds the tree, optionally attaches
 * it, and calls bind. bind checks for null, casts once, and stores the same view in both fields.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentConnectCameraToWifiBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  /**
   * Holds the same object as rootView, reachable without calling getRoot.
   */
  @NonNull
  public final PageTemplateLayout ptlConnectCameraToWifi;

  private FragmentConnectCameraToWifiBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout ptlConnectCameraToWifi) {
    this.rootView = rootView;
    this.ptlConnectCameraToWifi = ptlConnectCameraToWifi;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectCameraToWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectCameraToWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is left to the flag.
    View root = inflater.inflate(R.layout.fragment_connect_camera_to_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectCameraToWifiBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null root is caught here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is the page template itself, and it must be a
    // PageTemplateLayout or this cast throws.
    PageTemplateLayout ptlConnectCameraToWifi = (PageTemplateLayout) rootView;

    return new FragmentConnectCameraToWifiBinding((PageTemplateLayout) rootView,
        ptlConnectCameraToWifi);
  }
}
