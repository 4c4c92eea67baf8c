/*
 * Binds the switch_with_label layout, a LinearLayout root holding a SwitchCompat and its label
 * TextView. Either inflate overload creates the layout, optionally adds it to parent, and passes
 * the root to bind, which finds both children by ID. bind checks the switch before the label. It
 * throws a NullPointerException naming the first required child it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SwitchWithLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView switchText;

  private SwitchWithLabelBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchButton,
      @NonNull TextView switchText) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchWithLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchWithLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below, while a non-null parent still supplies
    // layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.switch_with_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchWithLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error lines, with the ID of the failed lookup held
    // in id.
    missingId: {
      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException even
      // when both children exist.
      return new SwitchWithLabelBinding((LinearLayout) rootView, switchButton, switchText);
    }
    // For instance, a missing label leaves id equal to R.id.switch_text, and that ID's resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
