/*
 * Inflates or wraps the dialog_enter_wifi_credentials layout and exposes its two text input
 * fields, one for the network name and one for the password. bind looks both up in order and
 * returns a binding only when both exist; otherwise it throws a NullPointerException naming the
 * missing ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.normetra.mobile.R;

public final class DialogEnterWifiCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextWifiName;

  @NonNull
  public final TextInputEditText editTextWifiPassword;

  private DialogEnterWifiCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextWifiName,
      @NonNull TextInputEditText editTextWifiPassword) {
    this.rootView = rootView;
    this.editTextWifiName = editTextWifiName;
    this.editTextWifiPassword = editTextWifiPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterWifiCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterWifiCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the LinearLayout root as the view passed to bind; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_enter_wifi_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterWifiCredentialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name field is checked first, so if both fields are missing, the exception names the
      // name field.
      id = R.id.editText_wifi_name;
      TextInputEditText editTextWifiName = ViewBindings.findChildViewById(rootView, id);
      if (editTextWifiName == null) {
        break missingId;
      }

      id = R.id.editText_wifi_password;
      TextInputEditText editTextWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextWifiPassword == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here.
      return new DialogEnterWifiCredentialsBinding((LinearLayout) rootView, editTextWifiName,
          editTextWifiPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
