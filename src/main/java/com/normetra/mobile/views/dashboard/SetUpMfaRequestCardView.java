/*
 * Shows a card asking the user to set up MFA, with all text and handlers configured once during
 * construction. The primary button logs a click and starts the MFA setup screen while leaving the
 * card visible. The secondary button counts a dismissal and crossfades to a follow-up message
 * whose button removes the card. Hiding through the prompt interface removes the card at once.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.features.mfa.MfaSetupActivity;

public class SetUpMfaRequestCardView extends OnboardingReminderCardView implements OnboardingPromptView.OnboardingPrompt {

    public SetUpMfaRequestCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SetUpMfaRequestCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetUpMfaRequestCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTitle(R.string.secure_your_account);

        setBody(getContext().getString(R.string.setup_mfa_body_desc));

        setPrimaryButtonText(R.string.learn_more_text);
        // The context is cast to SSSimpleBaseActivity to build the intent, so this card must sit
        // inside such an activity.
        setPrimaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            getContext().startActivity(
                    MfaSetupActivity.create((SSSimpleBaseActivity) getContext())
            );
        });

        setSecondaryButtonText(R.string.maybe_later);
        setSecondaryButtonClickListener(view -> onCardDismissed());

        // The follow-up text is set up front, so crossfadeToLastCall already has its content when
        // the secondary button is pressed.
        setLastCallBodyText(getContext().getString(R.string.setup_mfa_in_account_settings));
        setLastCallButtonText(R.string.got_it);
        setLastCallButtonClickListener(view -> dismissCard());

    }

    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        displayMainCard();
    }

    @Override
    public boolean hideOnboardingPrompt() {
        dismissCard();
        return true;
    }

    private void onCardDismissed() {
        logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
        // A count is incremented here rather than a flag set, so each dismissal adds one under the
        // same key.
        SharedPrefUtils.incrementOnboardingPromptDismissedCount(getContext(), "setup_mfa_request");
        crossfadeToLastCall();
    }

    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "setup_mfa_request");
        Analytics.logEvent(event, bundle);
    }

}
