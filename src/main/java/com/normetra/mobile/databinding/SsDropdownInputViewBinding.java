/*
 * Binds the three views of layout ss_dropdown_input_view, a layout inflated straight into a
 * caller-supplied parent, so that parent becomes the binding's root. inflate adds the layout's
 * views to the parent and then passes the parent to bind. bind looks up the label, the dropdown
 * field and its layout by ID. It builds the binding only when all three are found, and otherwise
 * throws a NullPointerException naming the first absent ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputLayout;

public final class SsDropdownInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelTextview;

  @NonNull
  public final AutoCompleteTextView textInputDropDown;

  @NonNull
  public final SsTextInputLayout textInputDropDownLayout;

  private SsDropdownInputViewBinding(@NonNull View rootView, @NonNull TextView labelTextview,
      @NonNull AutoCompleteTextView textInputDropDown,
      @NonNull SsTextInputLayout textInputDropDownLayout) {
    this.rootView = rootView;
    this.labelTextview = labelTextview;
    this.textInputDropDown = textInputDropDown;
    this.textInputDropDownLayout = textInputDropDownLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SsDropdownInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; its return value is not
    // kept, because bind searches parent itself.
    inflater.inflate(R.layout.ss_dropdown_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SsDropdownInputViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step sets id before its test, so after a break id holds the ID that failed; if
    // label_textview and text_input_drop_down_layout are both absent, only label_textview is
    // reported.
    missingId: {
      id = R.id.label_textview;
      TextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      id = R.id.text_input_drop_down;
      AutoCompleteTextView textInputDropDown = ViewBindings.findChildViewById(rootView, id);
      if (textInputDropDown == null) {
        break missingId;
      }

      id = R.id.text_input_drop_down_layout;
      SsTextInputLayout textInputDropDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputDropDownLayout == null) {
        break missingId;
      }

      return new SsDropdownInputViewBinding(rootView, labelTextview, textInputDropDown,
          textInputDropDownLayout);
    }
    // getResourceName turns the int ID into its package:type/entry name, for example ending in
    // id/text_input_drop_down, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
