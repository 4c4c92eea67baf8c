/*
 * Binds the single-field text dialog layout, whose root is a TextInputLayout that contains a
 * MaterialEditText. bind finds the edit text among the root's descendants and reuses the root
 * itself for dialogTextLayout, so getRoot() and dialogTextLayout return the same object.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;

public final class TextInputDialogViewBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final MaterialEditText dialogEdittext;

  @NonNull
  public final TextInputLayout dialogTextLayout;

  private TextInputDialogViewBinding(@NonNull TextInputLayout rootView,
      @NonNull MaterialEditText dialogEdittext, @NonNull TextInputLayout dialogTextLayout) {
    this.rootView = rootView;
    this.dialogEdittext = dialogEdittext;
    this.dialogTextLayout = dialogTextLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand; a null parent is allowed only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.text_input_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_edittext;
      MaterialEditText dialogEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogEdittext == null) {
        break missingId;
      }

      // Taken straight from rootView instead of by ID, because findChildViewById never matches the
      // root view and would return null for the layout's own top element.
      TextInputLayout dialogTextLayout = (TextInputLayout) rootView;
      return new TextInputDialogViewBinding((TextInputLayout) rootView, dialogEdittext,
          dialogTextLayout);
    }
    // dialog_edittext is the only lookup that can fail, so this message can only name that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
