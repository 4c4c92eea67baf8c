/*
 * Dashboard card, built on OnboardingReminderCardView, that tells the user their system setup is
 * incomplete and offers to finish it or dismiss the reminder. Every constructor runs init, which
 * sets the image, texts and both button listeners. The host then shows and hides the card through
 * the OnboardingPrompt methods. Each analytics event from the card goes through logAnalytics with
 * the same Onboarding_Name tag. Both button handlers cast the view's context to
 * SSSimpleBaseActivity, so the card must be inflated inside such an activity.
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
import com.normetra.mobile.views.base_station_setup.manual.ManualBSSetupActivity;

public class FinishSystemSetupOnboardingCardView extends OnboardingReminderCardView implements
        OnboardingPromptView.OnboardingPrompt {

    public FinishSystemSetupOnboardingCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public FinishSystemSetupOnboardingCardView(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        init();
    }

    public FinishSystemSetupOnboardingCardView(@NonNull Context context, @Nullable AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fills the card's content and wires both buttons. This runs once per construction, whichever
     * constructor the inflater picks.
     */
    private void init() {
        setImage(R.drawable.ic_settings_32dp);
        setTitle(R.string.incomplete_setup);
        setBody(R.string.finish_system_setup_card_body);
        setPrimaryButtonText(R.string.finish_now);
        setSecondaryButtonText(R.string.im_done);

        // Logs the click before starting ManualBSSetupActivity in its resume-setup mode. The
        // activity instance serves as both the factory argument and the launcher.
        setPrimaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
            activity.startActivity(ManualBSSetupActivity.createAndResumeDeviceSetup(activity));
        });
        // The card is dismissed before the dismissal is stored, so it hides even if the preference
        // write fails. The stored flag is keyed by the activity's current sid.
        setSecondaryButtonClickListener(view -> {
            SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
            logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
            dismissCard();
            SharedPrefUtils.storeFinishSystemSetupCardDismissed(activity,
                    activity.getCurrentSid());
        });
    }

    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        super.displayMainCard();
    }

    /**
     * Always reports success, because dismissCard is called without any condition.
     */
    @Override
    public boolean hideOnboardingPrompt() {
        super.dismissCard();
        return true;
    }

    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("Onboarding_Name", "finish_system_setup");
        Analytics.logEvent(event, params);
    }
}
