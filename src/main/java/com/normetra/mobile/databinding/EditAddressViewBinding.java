/*
 * Wraps the edit_address_view layout, whose CardView root contains a single AddressInputView.
 * inflate builds the view and passes it to bind, which looks up address_input and either returns a
 * binding holding the root and that child or throws a NullPointerException naming the missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.location.AddressInputView;

public final class EditAddressViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AddressInputView addressInput;

  private EditAddressViewBinding(@NonNull CardView rootView,
      @NonNull AddressInputView addressInput) {
    this.rootView = rootView;
    this.addressInput = addressInput;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the inflated root itself; attaching, when asked
    // for, happens right after and requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAddressViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.address_input;
      AddressInputView addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      // Reached only once address_input is found; the root cast throws ClassCastException if the
      // layout's top view is not a CardView.
      return new EditAddressViewBinding((CardView) rootView, addressInput);
    }
    // Only one lookup exists, so id here is always R.id.address_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
