/*
 * Builds a typed holder for the PIN-unlock layout, whose root is a LinearLayout. inflate produces
 * the view tree, and bind looks up seven required children by id before the private constructor
 * stores them. Instances come only from bind, so each field is final and non-null once built. A
 * missing child ends bind with a NullPointerException naming the first id not found.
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
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;

public final class FragmentPinUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonPinUnlockMasterTryAgain;

  @NonNull
  public final SsPinEntryEditText pinEntryView;

  @NonNull
  public final MaterialButton pinUnlockHelpButton;

  @NonNull
  public final TextView textViewBaseStationSerial;

  @NonNull
  public final TextView textViewPinError;

  @NonNull
  public final TextView textViewPinUnlockInstructions;

  @NonNull
  public final TextView textViewPinUnlockMasterTryAgain;

  /**
   * Private, so bind's lookups are the only source of its arguments; it copies them into the final
   * fields without checks.
   */
  private FragmentPinUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonPinUnlockMasterTryAgain,
      @NonNull SsPinEntryEditText pinEntryView, @NonNull MaterialButton pinUnlockHelpButton,
      @NonNull TextView textViewBaseStationSerial, @NonNull TextView textViewPinError,
      @NonNull TextView textViewPinUnlockInstructions,
      @NonNull TextView textViewPinUnlockMasterTryAgain) {
    this.rootView = rootView;
    this.buttonPinUnlockMasterTryAgain = buttonPinUnlockMasterTryAgain;
    this.pinEntryView = pinEntryView;
    this.pinUnlockHelpButton = pinUnlockHelpButton;
    this.textViewBaseStationSerial = textViewBaseStationSerial;
    this.textViewPinError = textViewPinError;
    this.textViewPinUnlockInstructions = textViewPinUnlockInstructions;
    this.textViewPinUnlockMasterTryAgain = textViewPinUnlockMasterTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and the
    // caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; a given parent only supplies layout params,
    // and the addView below attaches the root when asked. attachToParent true with a null parent
    // does not work, since addView is then called on null.
    View root = inflater.inflate(R.layout.fragment_pin_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinUnlockBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Lookups run in field order; the first null breaks out with id still set to that view's id,
    // skipping the constructor call.
    missingId: {
      id = R.id.button_pin_unlock_master_try_again;
      MaterialButton buttonPinUnlockMasterTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinUnlockMasterTryAgain == null) {
        break missingId;
      }

      id = R.id.pinEntryView;
      SsPinEntryEditText pinEntryView = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryView == null) {
        break missingId;
      }

      id = R.id.pin_unlock_help_button;
      MaterialButton pinUnlockHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (pinUnlockHelpButton == null) {
        break missingId;
      }

      id = R.id.textView_base_station_serial;
      TextView textViewBaseStationSerial = ViewBindings.findChildViewById(rootView, id);
      if (textViewBaseStationSerial == null) {
        break missingId;
      }

      id = R.id.textView_pin_error;
      TextView textViewPinError = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinError == null) {
        break missingId;
      }

      id = R.id.textView_pin_unlock_instructions;
      TextView textViewPinUnlockInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinUnlockInstructions == null) {
        break missingId;
      }

      id = R.id.textView_pin_unlock_master_try_again;
      TextView textViewPinUnlockMasterTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinUnlockMasterTryAgain == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a layout whose root is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentPinUnlockBinding((LinearLayout) rootView, buttonPinUnlockMasterTryAgain,
          pinEntryView, pinUnlockHelpButton, textViewBaseStationSerial, textViewPinError,
          textViewPinUnlockInstructions, textViewPinUnlockMasterTryAgain);
    }
    // For example, a missing textView_pin_error puts com.normetra.mobile:id/textView_pin_error
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
