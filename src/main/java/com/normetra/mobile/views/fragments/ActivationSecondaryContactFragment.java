/*
 * Reuses the primary contact screen for secondary contacts. The parent builds the view, then this
 * subclass binds its own title and instructions and sets their texts and the add button label. It
 * caps entries at MAXIMUM_NUMBER_OF_SECONDARY_CONTACTS, leaves shouldRemoveNameField empty, and
 * sends saved contacts to saveSecondaryContacts.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.views.components.ContactInputView;

import java.util.List;

/**
 * Contact entry screen for secondary contacts.
 */
public class ActivationSecondaryContactFragment extends ActivationPrimaryContactFragment {
    @BindView(R.id.textview_choose_primary_contacts_titles)
    TextView title;
    @BindView(R.id.textview_choose_primary_contacts_instructions)
    TextView instructions;

    /**
     * Returned by getMaximumNumberOfEntries as this screen's entry limit.
     */
    private static final int MAXIMUM_NUMBER_OF_SECONDARY_CONTACTS = 5;

    @Override
    protected void shouldRemoveNameField(ContactInputView contactInputView) {
        //no-op
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife uses ActivationSecondaryContactFragment_ViewBinding here, which binds the
        // parent's fields through its super constructor and then this class's own. The new
        // unbinder replaces the stored one.
        unbinder = ButterKnife.bind(this, view);

        title.setText(R.string.choose_secondary_contacts_title);
        instructions.setText(R.string.choose_secondary_contacts_instructions);
        // addButton is a parent field; only its label changes here.
        addButton.setText(R.string.button_add_secondary_contact);
        return view;
    }

    @Override
    protected void saveContacts(List<Pair<String, String>> nameToNumber) {
        getController().saveSecondaryContacts(nameToNumber);
    }

    @Override
    public void attach(ActivationController controller) {
        controller.setSecondaryContactFragment(this);
    }

    @Override
    protected int getMaximumNumberOfEntries() {
        return MAXIMUM_NUMBER_OF_SECONDARY_CONTACTS;
    }
}
