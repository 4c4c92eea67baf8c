/*
 * Binds a contact_details_fragment tree, exposing its LinearLayout root, a remove button, a
 * disclaimer text, three RowComponent rows and a content section. inflate creates the tree and
 * delegates to bind. bind finds the six descendants by id in field order and throws on the first
 * one that is missing, so every field of a returned object is non-null.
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
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class ContactDetailsFragmentBinding implements ViewBinding {
  /**
   * Same object passed to bind, narrowed to LinearLayout and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonRemoveContact;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final RowComponent firstNameRow;

  @NonNull
  public final RowComponent lastNameRow;

  @NonNull
  public final RowComponent phoneNumberRow;

  @NonNull
  public final LinearLayout sectionContent;

  /**
   * Reachable only from bind, which supplies arguments it has already null-checked.
   */
  private ContactDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonRemoveContact, @NonNull TextView disclaimerText,
      @NonNull RowComponent firstNameRow, @NonNull RowComponent lastNameRow,
      @NonNull RowComponent phoneNumberRow, @NonNull LinearLayout sectionContent) {
    this.rootView = rootView;
    this.buttonRemoveContact = buttonRemoveContact;
    this.disclaimerText = disclaimerText;
    this.firstNameRow = firstNameRow;
    this.lastNameRow = lastNameRow;
    this.phoneNumberRow = phoneNumberRow;
    this.sectionContent = sectionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens in the addView call
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block with id still naming the failed lookup. For example, if
    // last_name_row is missing, the button, disclaimer and first name row are found, id stays at
    // R.id.last_name_row, and the phone number row and section are not searched.
    missingId: {
      id = R.id.button_remove_contact;
      MaterialButton buttonRemoveContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveContact == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.first_name_row;
      RowComponent firstNameRow = ViewBindings.findChildViewById(rootView, id);
      if (firstNameRow == null) {
        break missingId;
      }

      id = R.id.last_name_row;
      RowComponent lastNameRow = ViewBindings.findChildViewById(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = R.id.phone_number_row;
      RowComponent phoneNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRow == null) {
        break missingId;
      }

      id = R.id.section_content;
      LinearLayout sectionContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      // Runs only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ContactDetailsFragmentBinding((LinearLayout) rootView, buttonRemoveContact,
          disclaimerText, firstNameRow, lastNameRow, phoneNumberRow, sectionContent);
    }
    // The numeric id becomes a package:id/entry name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
