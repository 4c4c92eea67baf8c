/*
 * Binds a FrameLayout holding a single TextInputView from the app's ui library. The one-argument
 * inflate passes null and false, so the root gets no parent layout params and stays detached; the
 * other overload can attach it. bind looks up the one child and throws with its resource name when
 * it is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;

public final class LayoutTextInputDialogSupportLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputView textInput;

  private LayoutTextInputDialogSupportLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputView textInput) {
    this.rootView = rootView;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextInputDialogSupportLibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextInputDialogSupportLibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false only supplies layout params; the explicit addView
    // below attaches, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_text_input_dialog_support_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextInputDialogSupportLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_input;
      TextInputView textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout top view; any other type throws ClassCastException.
      return new LayoutTextInputDialogSupportLibraryBinding((FrameLayout) rootView, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
