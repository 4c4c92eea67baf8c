/*
 * Binds the address_input_view layout, whose views are inflated into a caller-supplied parent that
 * then serves as the binding's root. The single inflate overload therefore requires a parent,
 * attaches the inflated views to it and calls bind on that parent. bind then locates five text
 * inputs, four dropdowns and a linear layout by ID. The binding is built only when all ten are
 * found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class AddressInputViewBinding implements ViewBinding {
  /**
   * Holds the caller's parent rather than a view created by inflation, so getRoot returns the
   * container passed to inflate. It is typed only as View because bind applies no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SsTextInputViewGroup edittextAddressCity;

  @NonNull
  public final SsTextInputViewGroup edittextAddressCounty;

  @NonNull
  public final SsTextInputViewGroup edittextAddressLine1;

  @NonNull
  public final SsTextInputViewGroup edittextAddressLine2;

  @NonNull
  public final SsTextInputViewGroup edittextAddressZip;

  @NonNull
  public final SsDropdownInputView spinnerAddressResidenceType;

  @NonNull
  public final SsDropdownInputView spinnerAddressState;

  @NonNull
  public final SsDropdownInputView spinnerCounty;

  @NonNull
  public final SsDropdownInputView spinnerSavedAddress;

  @NonNull
  public final LinearLayout stateResLayout;

  private AddressInputViewBinding(@NonNull View rootView,
      @NonNull SsTextInputViewGroup edittextAddressCity,
      @NonNull SsTextInputViewGroup edittextAddressCounty,
      @NonNull SsTextInputViewGroup edittextAddressLine1,
      @NonNull SsTextInputViewGroup edittextAddressLine2,
      @NonNull SsTextInputViewGroup edittextAddressZip,
      @NonNull SsDropdownInputView spinnerAddressResidenceType,
      @NonNull SsDropdownInputView spinnerAddressState,
      @NonNull SsDropdownInputView spinnerCounty,
      @NonNull SsDropdownInputView spinnerSavedAddress, @NonNull LinearLayout stateResLayout) {
    this.rootView = rootView;
    this.edittextAddressCity = edittextAddressCity;
    this.edittextAddressCounty = edittextAddressCounty;
    this.edittextAddressLine1 = edittextAddressLine1;
    this.edittextAddressLine2 = edittextAddressLine2;
    this.edittextAddressZip = edittextAddressZip;
    this.spinnerAddressResidenceType = spinnerAddressResidenceType;
    this.spinnerAddressState = spinnerAddressState;
    this.spinnerCounty = spinnerCounty;
    this.spinnerSavedAddress = spinnerSavedAddress;
    this.stateResLayout = stateResLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload, because the binding needs a container both to inflate into
   * and to use as its root.
   */
  @NonNull
  public static AddressInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since it would leave nothing to attach the inflated
    // views to or to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it. The
    // return value is not needed, since bind searches parent.
    inflater.inflate(R.layout.address_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AddressInputViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Ten lookups run in a fixed order and the first null ends the block. If both
    // edittext_address_zip and state_res_layout were absent, the message would name
    // edittext_address_zip.
    missingId: {
      id = R.id.edittext_address_city;
      SsTextInputViewGroup edittextAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressCity == null) {
        break missingId;
      }

      id = R.id.edittext_address_county;
      SsTextInputViewGroup edittextAddressCounty = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressCounty == null) {
        break missingId;
      }

      id = R.id.edittext_address_line1;
      SsTextInputViewGroup edittextAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressLine1 == null) {
        break missingId;
      }

      id = R.id.edittext_address_line2;
      SsTextInputViewGroup edittextAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressLine2 == null) {
        break missingId;
      }

      id = R.id.edittext_address_zip;
      SsTextInputViewGroup edittextAddressZip = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressZip == null) {
        break missingId;
      }

      // The dropdown lookups follow the text inputs. A view with one of these IDs but of another
      // class fails the assignment with a ClassCastException instead of reaching the break.
      id = R.id.spinner_address_residence_type;
      SsDropdownInputView spinnerAddressResidenceType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddressResidenceType == null) {
        break missingId;
      }

      id = R.id.spinner_address_state;
      SsDropdownInputView spinnerAddressState = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddressState == null) {
        break missingId;
      }

      id = R.id.spinner_county;
      SsDropdownInputView spinnerCounty = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCounty == null) {
        break missingId;
      }

      id = R.id.spinner_saved_address;
      SsDropdownInputView spinnerSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSavedAddress == null) {
        break missingId;
      }

      id = R.id.state_res_layout;
      LinearLayout stateResLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateResLayout == null) {
        break missingId;
      }

      // No cast is applied to rootView here, so any parent view type is accepted as the root.
      return new AddressInputViewBinding(rootView, edittextAddressCity, edittextAddressCounty,
          edittextAddressLine1, edittextAddressLine2, edittextAddressZip,
          spinnerAddressResidenceType, spinnerAddressState, spinnerCounty, spinnerSavedAddress,
          stateResLayout);
    }
    // id is the ID of the lookup that broke out, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
