/*
 * Binds the label, edit field and input layout of ss_text_input_view_group. The layout's views are
 * added directly to a caller-given parent, and that parent becomes the binding's root. inflate
 * attaches them and then calls bind on the parent, which finds each view by ID. A binding comes
 * back only when all three are present, and otherwise bind throws with the resource name of the
 * first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputLayout;

public final class SsTextInputViewGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelTextview;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final SsTextInputLayout textInputLayout;

  private SsTextInputViewGroupBinding(@NonNull View rootView, @NonNull TextView labelTextview,
      @NonNull TextInputEditText textInputEditText,
      @NonNull SsTextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.labelTextview = labelTextview;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SsTextInputViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the returned view is not needed because bind searches
    // parent.
    inflater.inflate(R.layout.ss_text_input_view_group, parent);
    return bind(parent);
  }

  @NonNull
  public static SsTextInputViewGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set just before each lookup, so a break leaves it on the failing ID; if only
    // text_input_layout is absent, the label and edit field pass and text_input_layout is the one
    // named.
    missingId: {
      id = R.id.label_textview;
      TextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      id = R.id.text_input_edit_text;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      SsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every public field is non-null.
      return new SsTextInputViewGroupBinding(rootView, labelTextview, textInputEditText,
          textInputLayout);
    }
    // Converts the numeric ID to its package:type/entry form so the exception names the view,
    // ending for instance in id/text_input_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
