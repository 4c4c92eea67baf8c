/*
 * Binds a custom_aspect_ratio_input_view tree and exposes its LinearLayout root and two
 * SsTextInputViewGroup fields, for height and width. inflate creates the tree and passes it to
 * bind, which looks up the height view before the width view and throws if either is missing.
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

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public final class CustomAspectRatioInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SsTextInputViewGroup dialogHeightValue;

  @NonNull
  public final SsTextInputViewGroup dialogWidthValue;

  private CustomAspectRatioInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull SsTextInputViewGroup dialogHeightValue,
      @NonNull SsTextInputViewGroup dialogWidthValue) {
    this.rootView = rootView;
    this.dialogHeightValue = dialogHeightValue;
    this.dialogWidthValue = dialogWidthValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAspectRatioInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAspectRatioInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root when asked and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_aspect_ratio_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAspectRatioInputViewBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only the height id is reported, because the first break leaves id
    // at R.id.dialog_heightValue and the width lookup never runs.
    missingId: {
      id = R.id.dialog_heightValue;
      SsTextInputViewGroup dialogHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeightValue == null) {
        break missingId;
      }

      id = R.id.dialog_widthValue;
      SsTextInputViewGroup dialogWidthValue = ViewBindings.findChildViewById(rootView, id);
      if (dialogWidthValue == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new CustomAspectRatioInputViewBinding((LinearLayout) rootView, dialogHeightValue,
          dialogWidthValue);
    }
    // Turns the failing id into a package:id/entry name, so the message shows which of the two
    // fields the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
