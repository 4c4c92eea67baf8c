/*
 * Shows the controller's saved payment profiles as a radio list, each with an inline edit link,
 * followed by a last entry for adding a new card. On submit, the user's choice goes to the
 * controller. populateCards rebuilds the list and picks a default. Each profile's check listener
 * records that profile through setActivePaymentProfile, which keeps activeProfileString and
 * candidateForSaving in step, and the add entry clears both and sets addCard. submitButtonClicked
 * reads these fields to decide whether to save the chosen profile, start card entry, or ask for a
 * selection. activeProfileString is kept across recreation through the saved state bundle and
 * steers the default on the next rebuild.
 */
package com.normetra.mobile.views.fragments;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ActivationPrimaryPaymentSelectorFragment extends
        ActivationAbstractBaseFragment {
    /**
     * Bundle key that onSaveInstanceState writes activeProfileString under and onCreateView reads
     * it back from.
     */
    private static final String SELECTION_KEY = "selected_item";
    private static final String TAG = ActivationPrimaryPaymentSelectorFragment.class.getName();
    @BindView(R.id.textView_activation_payment_picker_title)
    TextView title;
    @BindView(R.id.textView_activation_payment_picker_description)
    TextView description;
    @BindView(R.id.radioGroup_payment_picker)
    RadioGroup radioGroup;
    @BindView(R.id.button_submit_payment_method)
    ButtonWithLoading button;
    /**
     * Id of the chosen profile, or null when nothing or the add entry is chosen; populateCards
     * compares it with each profile id to restore the selection.
     */
    String activeProfileString;
    /**
     * True at start and whenever the add entry is checked; submitButtonClicked only consults it
     * when candidateForSaving is null.
     */
    boolean addCard = true;

    /**
     * The payment profile currently selected by the user; saved when the submit button is clicked.
     */
    PaymentProfile candidateForSaving = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.view_activation_payment_picker, container, false);
        unbinder = ButterKnife.bind(this, view);
        changeForPrimary(false);

        // The restored id must be in place before populateCards runs below, because populateCards
        // uses it to pick the default button.
        if (savedInstanceState != null) {
            this.activeProfileString = savedInstanceState.getString(SELECTION_KEY);
        }

        button.setOnClickListener(view1 -> submitButtonClicked());
        button.setText(R.string.button_text_next);

        // An empty list disables no profile, so the first profile is the default unless the
        // restored id matches a later one.
        final List<String> profileIdsToDisable = Collections.emptyList();
        populateCards(profileIdsToDisable);
        return view;
    }

    public void changeForPrimary(boolean isPrimary) {
        if (isPrimary) {
            description.setVisibility(View.VISIBLE);
            description.setText(R.string.paypal_add_payment_instructions);
            title.setText(R.string.add_a_payment_option);
        } else {
            description.setVisibility(View.GONE);
            title.setText(R.string.choose_a_form_of_payment);
        }
    }

    /**
     * Prompt this fragment to show a new set of cards.
     */
    public void populateCards(List<String> profileIdsToDisable) {
        List<PaymentProfile> profiles = getController().getPaymentProfiles();
        // Every rebuild re-enables the submit button, whatever state an earlier submission left it
        // in.
        setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        final Resources resources = this.getResources();

        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        // remove existing children
        this.clearOldEntries();

        // Fetched once per rebuild and captured by every profile's listener as the submit label
        // for a chosen profile.
        final int paymentText = this.getPaymentText();

        RadioButton defaultSelectionTab = null;
        int i = 0;
        while (i < profiles.size()) {
            final PaymentProfile paymentProfile = profiles.get(i);
            // Because radioGroup is passed as root, the inflated button is attached to it and
            // radioGroup itself is returned, so group is radioGroup.
            RadioGroup group = (RadioGroup)inflater.inflate(
                    R.layout.ss_radio_button, radioGroup);
            // clearOldEntries emptied the group and each pass adds one child, so index i is the
            // button just inflated for profile i.
            final RadioButton btn = (RadioButton) group.getChildAt(i);

            // Only the two-digit year is shown: an expiry year of 2031 gives 2031 % 2000 = 31.
            String radioButtonText = String.format(resources
                            .getString(R.string.credit_card_list_entry),
                    paymentProfile.getCcType(),
                    paymentProfile.getLastFour(),
                    paymentProfile.getExpMonth(),
                    (paymentProfile.getExpYear() % 2000));
            btn.setText(radioButtonText);
            // Checking a profile stores it as the selection, clears addCard and swaps the submit
            // label to the controller's text.
            btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addCard = false;
                        setActivePaymentProfile(paymentProfile);
                        button.setText(paymentText);
                    }
                }
            });
            final SpannableString edit = new SpannableString(
                    resources.getString(R.string.button_text_edit));
            // The edit link first checks its own button, so the stored selection matches the
            // profile handed to editCreditCard.
            edit.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    btn.setChecked(true);
                    getController().editCreditCard(isPrimary(), paymentProfile);
                }
            }, 0, edit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn.append(" ");
            btn.append(edit);
            // Without LinkMovementMethod the ClickableSpan inside the button text would not
            // receive taps.
            btn.setMovementMethod(LinkMovementMethod.getInstance());
            // Listed ids are greyed out and skipped when choosing the first enabled profile as the
            // default.
            if (profileIdsToDisable != null && profileIdsToDisable.contains(paymentProfile.getPaymentProfileId())) {
                btn.setEnabled(false);
                btn.setAlpha(0.2f);
            } else if (defaultSelectionTab == null) {
                defaultSelectionTab = btn;
            }
            // java.util.Objects is only available from API 19 (KITKAT), so older devices ignore
            // the restored id. Objects.equals also covers a null id, and the last matching profile
            // wins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    Objects.equals(paymentProfile.getPaymentProfileId(), activeProfileString)) {
                defaultSelectionTab = btn;
            }
            i = i + 1;
        }

        // Add the new credit card option

        RadioGroup group = (RadioGroup)inflater.inflate(
                R.layout.ss_radio_button, radioGroup);
        // The add entry is the last child, because it is inflated after all the profile buttons.
        RadioButton btn = (RadioButton) group.getChildAt(group.getChildCount() - 1);
        btn.setText(R.string.add_a_new_credit_card);
        // Checking this entry resets the label to Next and clears any stored profile through
        // addNewPaymentMethod.
        btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addCard = true;
                button.setText(getString(R.string.button_text_next));
                addNewPaymentMethod();
            }
        });

        // With no profiles, or every profile disabled, the add entry becomes the default.
        if (defaultSelectionTab == null) {
            defaultSelectionTab = btn;
        }
        // Checking the default makes it visible as selected, and a state change fires its listener
        // so the selection fields match it.
        radioGroup.check(defaultSelectionTab.getId());
    }

    /** Removes old entries from our radio button group */
    private void clearOldEntries() {
        // The count is read once because each removal shrinks the group, and always removing index
        // 0 empties it fully.
        int childrenToRemove = radioGroup.getChildCount();
        for (int i = 0; i < childrenToRemove; i++) {
            radioGroup.removeViewAt(0);
        }
    }

    /**
     * Set the payment method that will be sent to the server upon completion.
     *
     * @param profile a payment profile with all credit card information in it
     */
    protected void setActivePaymentProfile(final PaymentProfile profile) {
        // A null profile clears the id; candidateForSaving takes the same value, so both fields
        // describe one selection.
        if (profile == null) {
            activeProfileString = null;
        } else {
            this.activeProfileString = profile
                    .getPaymentProfileId();
        }
        this.candidateForSaving = profile;
    }

    /**
     * Clears the set payment profile and marks that a new card should be added.
     */
    public void addNewPaymentMethod() {
        // Leaves both candidateForSaving and activeProfileString null, so submitButtonClicked
        // falls through to the addCard branch.
        setActivePaymentProfile(null);
        addCard = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the profile id; after recreation populateCards maps it back to a button.
        outState.putString(SELECTION_KEY, this.activeProfileString);
    }

    @Override
    public void attach(ActivationController controller) {
        controller.setPrimaryPaymentSelectorFragment(this);
    }

    @Override
    public void onForegrounded() {
    }

    /**
     * button is null before binding and after unbind clears it, so calls at those times do
     * nothing.
     */
    public void setButtonState(ButtonWithLoading.ButtonState buttonState) {
        if (button != null) {
            button.setButtonState(buttonState);
        }
    }

    protected @StringRes
    int getPaymentText() {
        return getController().getPrimaryPaymentButtonLabel();
    }

    /**
     * A chosen profile is saved and the controller moves on. Otherwise, with addCard set, card
     * entry starts; if neither holds, a toast asks for a choice. The last two branches re-enable
     * the button themselves.
     */
    public void submitButtonClicked() {
        if (candidateForSaving != null) {
            getController().savePrimaryAndAskForBackup(candidateForSaving);
        } else if (addCard) {
            getController().addNewCreditCard(true);
            setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        } else {
            Toast.makeText(getContext(), R.string.please_make_a_selection, Toast.LENGTH_LONG).show();
            setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        }
    }

    /**
     * Passed to editCreditCard from each edit link; here it is always true.
     */
    public boolean isPrimary() {
        return true;
    }
}
