/*
 * Reuses the primary payment picker to choose a backup payment. It changes the title and
 * description, passes the primary payment's profile id to the inherited populateCards, and appends
 * a skip option. The submit then either starts adding a new card, passing false, or saves the
 * chosen backup. The radio group, the button, addCard and candidateForSaving are inherited from
 * ActivationPrimaryPaymentSelectorFragment.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

import java.util.ArrayList;
import java.util.List;

public class ActivationBackupPaymentSelectorFragment extends ActivationPrimaryPaymentSelectorFragment {

    private static final String TAG = ActivationBackupPaymentSelectorFragment.class.getCanonicalName();

    @BindView(R.id.textView_activation_payment_picker_title) TextView title;
    @BindView(R.id.textView_activation_payment_picker_description) TextView description;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup root =
                (ViewGroup) inflater.inflate(R.layout.view_activation_payment_picker, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Changes the texts of the shared layout before the cards are listed.
        changeForBackup();
        // Holds the primary payment's profile id when one exists and is empty otherwise.
        List<String> activeProfileId = new ArrayList<>();
        if (getController().getPrimaryPayment() != null) {
            activeProfileId.add(getController().getPrimaryPayment().getPaymentProfileId());
        }
        populateCards(activeProfileId);
        button.setOnClickListener((view) -> submitButtonClicked());
        button.setText(R.string.button_text_next);
        return root;
    }

    private void changeForBackup() {
        description.setVisibility(View.VISIBLE);
        description.setText(R.string.backup_payment_instructions);
        title.setText(R.string.backup_payment_title);
    }

    @Override public void populateCards(List<String> paymentId) {
        super.populateCards(paymentId);
        // Inflating with radioGroup as root attaches the new button and returns radioGroup itself,
        // so its last child is the button just added.
        ViewGroup radioGroupParent = (ViewGroup) getActivity().getLayoutInflater()
                .inflate(R.layout.ss_radio_button, radioGroup);
        final RadioButton button =
                (RadioButton) radioGroupParent.getChildAt(radioGroupParent.getChildCount() - 1);
        button.setText(R.string.skip_backup_payment);
        // Checking skip clears addCard and the active profile, so the next submit goes to
        // saveBackupAndProceed.
        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addCard = false;
                // The local RadioButton shadows the field, so this.button is needed to reach the
                // submit button.
                this.button.setText(R.string.button_text_next);
                setActivePaymentProfile(null);
            }
        });
    }

    /**
     * Both branches set the button back to ENABLED right after calling the controller.
     */
    @Override public void submitButtonClicked() {
        if (addCard) {
            getController().addNewCreditCard(false);
            setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        } else {
            getController().saveBackupAndProceed(candidateForSaving);
            setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        }
    }

    @Override public void attach(ActivationController controller) {
        controller.setBackupPaymentSelectorFragment(this);
    }

    @Override protected int getPaymentText() {
        return R.string.button_text_next;
    }

    @Override public boolean isPrimary() {
        return false;
    }
}
