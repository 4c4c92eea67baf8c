/*
 * Binds a contact_details_view tree with the same field names, view types and lookup order as
 * ContactDetailsFragmentBinding, but inflates a different layout. bind finds the six descendant
 * views by id, throws on the first one absent, and otherwise returns an object whose fields all
 * refer to views inside the tree.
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

public final class ContactDetailsViewBinding implements ViewBinding {
  /**
   * Root passed to bind, held as a LinearLayout and returned by getRoot.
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
   * Private, so bind is the only way to create an instance, after it has null-checked each
   * argument.
   */
  private ContactDetailsViewBinding(@NonNull LinearLayout rootView,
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
  public static ContactDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are built for the root and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the root only on request; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks stop at the first absent view: if first_name_row is missing, two lookups succeed and
    // the break leaves id at R.id.first_name_row for the message.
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

      // Reached only after all six lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ContactDetailsViewBinding((LinearLayout) rootView, buttonRemoveContact,
          disclaimerText, firstNameRow, lastNameRow, phoneNumberRow, sectionContent);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
