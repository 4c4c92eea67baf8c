/*
 * Binds the ss_pin_entry_edit_text layout's PinEntryEditText and its error TextView into a parent
 * the caller gives. inflate adds the layout's views straight into parent and binds parent, so the
 * binding's root is a container the caller already owns. bind requires both views and reports the
 * first missing one by resource name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.normetra.mobile.R;

public final class SsPinEntryEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PinEntryEditText pinEntryView;

  @NonNull
  public final TextView pinErrorView;

  private SsPinEntryEditTextBinding(@NonNull View rootView,
      @NonNull PinEntryEditText pinEntryView, @NonNull TextView pinErrorView) {
    this.rootView = rootView;
    this.pinEntryView = pinEntryView;
    this.pinErrorView = pinErrorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SsPinEntryEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because inflate uses it both as the attach target and as
    // the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ss_pin_entry_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static SsPinEntryEditTextBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path can report which view was absent.
    int id;
    missingId: {
      id = R.id.pin_entry_view;
      PinEntryEditText pinEntryView = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryView == null) {
        break missingId;
      }

      id = R.id.pin_error_view;
      // This lookup runs only after pinEntryView was found. If it fails, id names pin_error_view
      // in the message.
      TextView pinErrorView = ViewBindings.findChildViewById(rootView, id);
      if (pinErrorView == null) {
        break missingId;
      }

      return new SsPinEntryEditTextBinding(rootView, pinEntryView, pinErrorView);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
