/*
 * Collects contact rows, each with a name and a number, up to a maximum of two, and sends them to
 * the controller as pairs. The view starts with one row. The add button appends further rows and
 * hides itself once the maximum is reached. Rows after the first show only the number field. The
 * row count and each row's texts are saved into the instance state bundle and restored in
 * onCreateView. Subclasses can change the maximum through getMaximumNumberOfEntries and where rows
 * are sent through saveContacts.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.views.components.ContactInputView;

import java.util.ArrayList;
import java.util.List;

public class ActivationPrimaryContactFragment extends ActivationAbstractBaseFragment {

  private static final String TAG =
      ActivationPrimaryContactFragment.class.getSimpleName();
  /**
   * Bundle key for the number of rows, read back in onCreateView.
   */
  protected static final String NUMBER_OF_CONTACTS_KEY =
      "number_of_contact_views";
  private static final int MAXIMUM_NUMBER_OF_PRIMARY_CONTACTS = 2;

  @BindView(R.id.linearLayout_contact_input_list)
  LinearLayout viewContainer;

  @BindView(R.id.button_add_primary_contact)
  Button addButton;

  /**
   * Rows appear here in the same order as in the container, so a list index is both the position
   * used by the error setters and the prefix of the saved-state keys.
   */
  List<ContactInputView> contactEntryViews = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    ViewGroup parent =
        (ViewGroup) inflater
            .inflate(R.layout.view_activation_primary_contact, container,
                false);
    unbinder = ButterKnife.bind(this, parent);
    // The list outlives a recreated view, so without clearing it, rows from an old view would
    // remain and count toward the maximum.
    contactEntryViews.clear();
    // The first row is inflated without a divider.
    addContactInputView(false);

    if (savedInstanceState != null) {
      // The loop starts at 1 because one row already exists. For example, a saved count of 2 adds
      // one row. A missing key defaults to 1 and adds none.
      for (int i = 1; i < savedInstanceState
          .getInt(NUMBER_OF_CONTACTS_KEY, 1); i++) {
        // Reuses the click handler, so restored rows also hide their name field and the button
        // hides at the maximum.
        addRowAndHideButton(addButton);
      }

      for (int i = 0; i < contactEntryViews.size(); i++) {
        ContactInputView contactInput = contactEntryViews.get(i);
        // A missing key restores an empty string.
        contactInput.setNameText(savedInstanceState
            .getString(String.valueOf(i) + "_name", ""));
        contactInput.setNumberText(savedInstanceState
            .getString(String.valueOf(i) + "_number", ""));
      }
    }

    return parent;
  }

  @OnClick(R.id.button_add_primary_contact)
  protected void addRowAndHideButton(Button buttonClicked) {
    // At the maximum, a click adds nothing.
    if (contactEntryViews.size()
        < getMaximumNumberOfEntries()) {
      ContactInputView newContactInput = addContactInputView(true);

      shouldRemoveNameField(newContactInput);
    }

    // Checked after adding. With a maximum of 2, the second row brings the count to 2 and hides
    // the button.
    if (contactEntryViews.size()
        >= getMaximumNumberOfEntries()) {
      buttonClicked.setVisibility(View.GONE);
    }
  }

  protected int getMaximumNumberOfEntries() {
    return MAXIMUM_NUMBER_OF_PRIMARY_CONTACTS;
  }

  protected void shouldRemoveNameField(ContactInputView contactInputView) {
    // The count already includes the new row, so every row after the first hides its name field.
    if (contactEntryViews.size() > 1) {
      contactInputView.showNameField(false);
    }
  }

  @OnClick(R.id.button_submit_primary_contacts)
  protected void submitForms(Button joinButton) {

    // Each pair is (name, number), in row order.
    List<Pair<String, String>> contacts = new ArrayList<>();

    for (ContactInputView contactEntryView : contactEntryViews) {
      contacts.add(new Pair<>(contactEntryView.getName(),
          contactEntryView.getNumber()));
    }

    saveContacts(contacts);
  }

  /**
   * This hook is overridable, so a subclass can send the same pairs somewhere else.
   */
  protected void saveContacts(List<Pair<String, String>> contacts) {
    getController().savePrimaryContacts(contacts);
  }

  /**
   * Inflating with viewContainer as the root attaches the row to it. The new row is then taken as
   * the container's last child, so the layout's root must be a ContactInputView. getActivity must
   * be non-null, so the fragment must be attached.
   */
  public ContactInputView addContactInputView(boolean addDivider) {
    LayoutInflater layoutInflater =
        getActivity().getLayoutInflater();

    if (addDivider) {
      layoutInflater.inflate(R.layout.view_component_contact_input_with_divider,
          viewContainer);
    } else {
      layoutInflater.inflate(R.layout.view_component_contact_input,
          viewContainer);
    }

    int index = viewContainer.getChildCount() - 1;
    ContactInputView newContactInputView =
        (ContactInputView) viewContainer.getChildAt(index);
    contactEntryViews.add(newContactInputView);

    return newContactInputView;
  }

  /**
   * position is an index into contactEntryViews; an index outside the list throws
   * IndexOutOfBoundsException.
   */
  public void setNameError(int position, CharSequence message) {
    ContactInputView contactInputView = contactEntryViews.get(position);
    contactInputView.setNameError(message);
  }

  public void setNumberError(int position, CharSequence message) {
    ContactInputView contactInputView = contactEntryViews.get(position);
    contactInputView.setNumberError(message);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Both the count and the per-row texts are needed: onCreateView first rebuilds the rows from
    // the count and then fills them.
    setNumberOfContactViews(outState);
    storeNumbersAndNames(outState);
  }

  private void setNumberOfContactViews(@NonNull Bundle outState) {
    outState
        .putInt(NUMBER_OF_CONTACTS_KEY, contactEntryViews.size());
  }

  private void storeNumbersAndNames(@NonNull Bundle outState) {
    for (int i = 0; i < contactEntryViews.size(); i++) {
      // Keys take the form "0_name" and "1_number", matching those read in onCreateView.
      outState.putString(String.valueOf(i) + "_name",
          contactEntryViews.get(i).getName());
      outState.putString(String.valueOf(i) + "_number",
          contactEntryViews.get(i).getNumber());
    }
  }

  @Override
  public void attach(@NonNull ActivationController controller) {
    controller.setPrimaryContactFragment(this);
  }

  @Override
  public void onForegrounded() {

  }
}
