/*
 * Holds typed references to the message text and the radio group of the radio_group_dialog_view
 * layout, whose root is a ScrollView. Both inflate overloads end in bind. bind finds the two
 * children by ID, throws on the first one that is absent, and otherwise wraps the root and both
 * views so callers can read the public fields.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class RadioGroupDialogViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final RadioGroup dialogOptionsRadiogroup;

  private RadioGroupDialogViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogMessage, @NonNull RadioGroup dialogOptionsRadiogroup) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogOptionsRadiogroup = dialogOptionsRadiogroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView lets parent supply layout params
    // while keeping attachment optional. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.radio_group_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupDialogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found. If both views are missing, the message names dialog_message because it is checked
    // first.
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_options_radiogroup;
      RadioGroup dialogOptionsRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionsRadiogroup == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-ID error, if the bound root is not a
      // ScrollView.
      return new RadioGroupDialogViewBinding((ScrollView) rootView, dialogMessage,
          dialogOptionsRadiogroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
