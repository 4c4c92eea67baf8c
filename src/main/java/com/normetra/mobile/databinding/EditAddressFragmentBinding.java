/*
 * Holds typed references to the address-editing card: its CardView root, the ConstraintLayout
 * inside it, five text input groups and four dropdowns. Callers either inflate
 * R.layout.edit_address_fragment through one of the inflate overloads, which hand the new view to
 * bind, or call bind directly on a view that is already inflated. bind resolves each child by id
 * in a fixed order and builds the object only after all nine are found, so every public field of
 * an instance points at a view that was present. A missing child ends binding with a
 * NullPointerException that names its resource id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class EditAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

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

  /**
   * Private, so instances come only from bind, which has already checked every argument before
   * calling this.
   */
  private EditAddressFragmentBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull SsTextInputViewGroup edittextAddressCity,
      @NonNull SsTextInputViewGroup edittextAddressCounty,
      @NonNull SsTextInputViewGroup edittextAddressLine1,
      @NonNull SsTextInputViewGroup edittextAddressLine2,
      @NonNull SsTextInputViewGroup edittextAddressZip,
      @NonNull SsDropdownInputView spinnerAddressResidenceType,
      @NonNull SsDropdownInputView spinnerAddressState,
      @NonNull SsDropdownInputView spinnerCounty,
      @NonNull SsDropdownInputView spinnerSavedAddress) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.edittextAddressCity = edittextAddressCity;
    this.edittextAddressCounty = edittextAddressCounty;
    this.edittextAddressLine1 = edittextAddressLine1;
    this.edittextAddressLine2 = edittextAddressLine2;
    this.edittextAddressZip = edittextAddressZip;
    this.spinnerAddressResidenceType = spinnerAddressResidenceType;
    this.spinnerAddressState = spinnerAddressState;
    this.spinnerCounty = spinnerCounty;
    this.spinnerSavedAddress = spinnerSavedAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the inflated root itself rather than
    // parent, and uses parent only to build layout params; attaching is done by hand below so that
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.edit_address_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAddressFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id before searching, so on a break id still names the view that was
    // not found; for example, if edittext_address_zip is absent, the first five lookups succeed
    // and id holds R.id.edittext_address_zip when control leaves the block.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups succeeded; if the root is not a CardView the cast
      // throws ClassCastException instead of the missing-view exception.
      return new EditAddressFragmentBinding((CardView) rootView, constraintLayout,
          edittextAddressCity, edittextAddressCounty, edittextAddressLine1, edittextAddressLine2,
          edittextAddressZip, spinnerAddressResidenceType, spinnerAddressState, spinnerCounty,
          spinnerSavedAddress);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
