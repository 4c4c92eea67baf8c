/*
 * Inflates the fragment_wifi_setup_enter_wifi_password layout and exposes its root
 * PageTemplateLayout, a MaterialButton and a TextInputView as typed fields. Both inflate overloads
 * end in bind, which finds each child by id and is the one caller of the private constructor. A
 * missing child ends in a NullPointerException that names the absent id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;

public final class FragmentWifiSetupEnterWifiPasswordBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final MaterialButton chooseDifferentNetworkButton;

  @NonNull
  public final PageTemplateLayout content;

  @NonNull
  public final TextInputView passwordInput;

  private FragmentWifiSetupEnterWifiPasswordBinding(@NonNull PageTemplateLayout rootView,
      @NonNull MaterialButton chooseDifferentNetworkButton, @NonNull PageTemplateLayout content,
      @NonNull TextInputView passwordInput) {
    this.rootView = rootView;
    this.chooseDifferentNetworkButton = chooseDifferentNetworkButton;
    this.content = content;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSetupEnterWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root has no parent and the caller
    // must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiSetupEnterWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. Adding happens below, and only when asked. With attachToParent true
    // the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_wifi_setup_enter_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSetupEnterWifiPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.choose_different_network_button;
      MaterialButton chooseDifferentNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseDifferentNetworkButton == null) {
        break missingId;
      }

      PageTemplateLayout content = (PageTemplateLayout) rootView;

      id = R.id.password_input;
      TextInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      return new FragmentWifiSetupEnterWifiPasswordBinding((PageTemplateLayout) rootView,
          chooseDifferentNetworkButton, content, passwordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
