/*
 * Holds typed references to the seven views of R.layout.pin_unlock_view: an SsPinEntryEditText,
 * two buttons and four text views. inflate places the layout's views inside a ViewGroup the caller
 * supplies and binds against it, so getRoot returns that ViewGroup. bind must find every ID,
 * checked in a fixed order, or it throws NullPointerException naming the first one it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;

import java.util.Objects;

public final class PinUnlockViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A MaterialButton, unlike pinUnlockHelpButton, which is typed as a plain Button.
   */
  @NonNull
  public final MaterialButton buttonPinUnlockMasterTryAgain;

  /**
   * Looked up under R.id.pinEntryView_view, an ID that mixes camelCase and underscores and so
   * yields the doubled View in the field name.
   */
  @NonNull
  public final SsPinEntryEditText pinEntryViewView;

  @NonNull
  public final Button pinUnlockHelpButton;

  /**
   * Found under R.id.textView_base_station_serial; the IDs of all four text views share the
   * textView_ prefix.
   */
  @NonNull
  public final TextView textViewBaseStationSerial;

  @NonNull
  public final TextView textViewPinError;

  @NonNull
  public final TextView textViewPinUnlockInstructions;

  @NonNull
  public final TextView textViewPinUnlockMasterTryAgain;

  /**
   * Private so that callers can obtain an instance only through bind, after every view has been
   * found.
   */
  private PinUnlockViewBinding(@NonNull View rootView,
      @NonNull MaterialButton buttonPinUnlockMasterTryAgain,
      @NonNull SsPinEntryEditText pinEntryViewView, @NonNull Button pinUnlockHelpButton,
      @NonNull TextView textViewBaseStationSerial, @NonNull TextView textViewPinError,
      @NonNull TextView textViewPinUnlockInstructions,
      @NonNull TextView textViewPinUnlockMasterTryAgain) {
    this.rootView = rootView;
    this.buttonPinUnlockMasterTryAgain = buttonPinUnlockMasterTryAgain;
    this.pinEntryViewView = pinEntryViewView;
    this.pinUnlockHelpButton = pinUnlockHelpButton;
    this.textViewBaseStationSerial = textViewBaseStationSerial;
    this.textViewPinError = textViewPinError;
    this.textViewPinUnlockInstructions = textViewPinUnlockInstructions;
    this.textViewPinUnlockMasterTryAgain = textViewPinUnlockMasterTryAgain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PinUnlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, because this overload attaches to parent and later binds
    // against it.
    Objects.requireNonNull(parent, "parent");
    // A non-null root makes LayoutInflater attach the inflated views to parent and return parent,
    // so nothing from the call needs keeping.
    inflater.inflate(R.layout.pin_unlock_view, parent);
    // Binding to parent, not to a new root, means getRoot hands back the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static PinUnlockViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so the first null result breaks out with id on that view,
    // and the code after the block names it.
    missingId: {
      id = R.id.button_pin_unlock_master_try_again;
      MaterialButton buttonPinUnlockMasterTryAgain = rootView.findViewById(id);
      if (buttonPinUnlockMasterTryAgain == null) {
        break missingId;
      }

      id = R.id.pinEntryView_view;
      SsPinEntryEditText pinEntryViewView = rootView.findViewById(id);
      if (pinEntryViewView == null) {
        break missingId;
      }

      id = R.id.pin_unlock_help_button;
      Button pinUnlockHelpButton = rootView.findViewById(id);
      if (pinUnlockHelpButton == null) {
        break missingId;
      }

      id = R.id.textView_base_station_serial;
      TextView textViewBaseStationSerial = rootView.findViewById(id);
      if (textViewBaseStationSerial == null) {
        break missingId;
      }

      id = R.id.textView_pin_error;
      TextView textViewPinError = rootView.findViewById(id);
      if (textViewPinError == null) {
        break missingId;
      }

      id = R.id.textView_pin_unlock_instructions;
      TextView textViewPinUnlockInstructions = rootView.findViewById(id);
      if (textViewPinUnlockInstructions == null) {
        break missingId;
      }

      id = R.id.textView_pin_unlock_master_try_again;
      TextView textViewPinUnlockMasterTryAgain = rootView.findViewById(id);
      if (textViewPinUnlockMasterTryAgain == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new PinUnlockViewBinding(rootView, buttonPinUnlockMasterTryAgain, pinEntryViewView,
          pinUnlockHelpButton, textViewBaseStationSerial, textViewPinError,
          textViewPinUnlockInstructions, textViewPinUnlockMasterTryAgain);
    }
    // Resolves the numeric ID to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
