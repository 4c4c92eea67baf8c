/*
 * Binds the autocomplete_input_dialog_view layout, whose root is a TextInputLayout holding an
 * InstantMaterialAutoCompleteTextView. inflate builds the tree and bind fetches the text view by
 * ID. The root is exposed both through getRoot and as the public dialogTextLayout field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.InstantMaterialAutoCompleteTextView;

public final class AutocompleteInputDialogViewBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final InstantMaterialAutoCompleteTextView dialogAutocompleteEdittext;

  /**
   * The same object as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final TextInputLayout dialogTextLayout;

  private AutocompleteInputDialogViewBinding(@NonNull TextInputLayout rootView,
      @NonNull InstantMaterialAutoCompleteTextView dialogAutocompleteEdittext,
      @NonNull TextInputLayout dialogTextLayout) {
    this.rootView = rootView;
    this.dialogAutocompleteEdittext = dialogAutocompleteEdittext;
    this.dialogTextLayout = dialogTextLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteInputDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteInputDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. A non-null parent only supplies LayoutParams, and the addView
    // below attaches the root if asked.
    View root = inflater.inflate(R.layout.autocomplete_input_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteInputDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_autocomplete_edittext;
      InstantMaterialAutoCompleteTextView dialogAutocompleteEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogAutocompleteEdittext == null) {
        break missingId;
      }

      // Not looked up by ID, because findChildViewById skips the view it searches from. The
      // layout's own root is taken by casting rootView instead, which throws ClassCastException if
      // it is another type.
      TextInputLayout dialogTextLayout = (TextInputLayout) rootView;

      return new AutocompleteInputDialogViewBinding((TextInputLayout) rootView,
          dialogAutocompleteEdittext, dialogTextLayout);
    }
    // Only the autocomplete view can be missing, so this message can only name
    // dialog_autocomplete_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
