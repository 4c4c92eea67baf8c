/*
 * Shows a card prompting the user to add a second primary contact; its button opens a dialog built
 * around SecondPrimaryContactDialog. The dialog's positive action opens location settings to add a
 * contact and leaves the card in place. Its negative action and a cancel both notify the dialog
 * and hide the card. The negative path also records an acknowledgement tied to the current sid.
 * Title and button are set once at construction, and displayOnboardingPrompt only logs and shows
 * the main card.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.settings.location.LocationSettingsActivity;
import com.normetra.mobile.features.dashboard.onboarding.second_primary_contact.SecondPrimaryContactDialog;

public class SecondPrimaryContactOnboardingCardView extends OnboardingReminderCardView implements OnboardingPromptView.OnboardingPrompt {

    public SecondPrimaryContactOnboardingCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public SecondPrimaryContactOnboardingCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondPrimaryContactOnboardingCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the title and button are set whether the view is built in
     * code or from XML; no body text is set.
     */
    private void init() {
        setTitle(R.string.second_contact_onboarding_prompt_title);
        setPrimaryButtonText(R.string.learn_more);
        setPrimaryButtonClickListener(view -> showAddContactDialog());
    }

    private void showAddContactDialog() {
        // A new dialog view is created on each click, so nothing from an earlier dialog is reused.
        SecondPrimaryContactDialog dialog = new SecondPrimaryContactDialog(getContext());
        AlertDialog alertDialog = UiUtils.getDialogBuilder(getContext())
                .setView(dialog)
                .setCancelable(true)
                .setOnCancelListener(dialogInterface -> {
                    dialog.onDismiss();
                    hideOnboardingPrompt();
                }).create();
        alertDialog.show();

        // The existing contact data and the button listeners are attached after show(), while the
        // dialog is already on screen.
        dialog.addExistingContact();

        dialog.setActionButtonClickListeners(
                view -> {
                    dialog.onClickPositiveButton();
                    // Both button handlers need the context to be an SSSimpleBaseActivity and
                    // throw ClassCastException otherwise.
                    SSSimpleBaseActivity context = (SSSimpleBaseActivity) getContext();
                    ContextCompat.startActivity(
                            context,
                            LocationSettingsActivity.addNewPrimaryContact(context),
                            Bundle.EMPTY);
                    alertDialog.dismiss();
                },
                view -> {
                    dialog.onDismiss();
                    SSSimpleBaseActivity context = (SSSimpleBaseActivity) getContext();
                    // The key ends with the current sid, so the dismissal is recorded separately
                    // per sid; sid 42 gets its own key ending in 42.
                    SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(getContext(), "second_contact_dialog_dimissed" + context.getCurrentSid(), true);
                    alertDialog.dismiss();
                    hideOnboardingPrompt();
                }
        );

        // Clicked is logged when the dialog opens, not when either dialog button is chosen.
        logAnalytics(AnalyticsEvent.Onboarding_Clicked);
    }

    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        displayMainCard();
    }

    @Override
    public boolean hideOnboardingPrompt() {
        // Removes the card at once with no follow-up message and reports true.
        dismissCard();
        return true;
    }

    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "second_primary");
        bundle.putString("Onboarding_View", "card");
        Analytics.logEvent(event, bundle);
    }

}
