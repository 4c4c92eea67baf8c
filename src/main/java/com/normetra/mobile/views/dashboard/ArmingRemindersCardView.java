/*
 * Dashboard onboarding card suggesting arming reminders. Each constructor runs initView. The
 * primary button opens the reminders screen. "Not now" logs a dismissal, increments the stored
 * dismissed count and crossfades to a last-call panel, whose OK button then dismisses the card.
 * The dashboard drives showing and hiding through the OnboardingPrompt methods.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.features.settings.arming_reminder.RemindersActivity;

public class ArmingRemindersCardView extends OnboardingReminderCardView implements OnboardingPromptView.OnboardingPrompt {

    public ArmingRemindersCardView(Context context) {
        super(context);
        initView();
    }

    public ArmingRemindersCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ArmingRemindersCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTitle(R.string.dont_forget_to_arm_your_system);
        setImage(R.drawable.ic_reminder);

        setPrimaryButtonText(R.string.set_a_reminder);
        // Unlike dismissal, a click stores no preference; it only logs and opens the reminders
        // screen.
        setPrimaryButtonClickListener((view) -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            // The cast requires the card to be hosted in an SSSimpleBaseActivity.
            getContext().startActivity(RemindersActivity.create((SSSimpleBaseActivity) getContext()));
        });

        setSecondaryButtonText(R.string.not_now);
        setSecondaryButtonClickListener((view) -> onCardDismissed());

        setLastCallBodyText(getContext().getString(R.string.go_to_settings_to_setup_arming_reminders));
        setLastCallButtonText(R.string.ok_got_it);
        // The last-call OK only removes the card; the dismissal was already counted when "not now"
        // was pressed.
        setLastCallButtonClickListener((view) -> dismissCard());
    }

    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        displayMainCard();
    }

    @Override
    public boolean hideOnboardingPrompt() {
        dismissCard();
        // Always reports the prompt as hidden.
        return true;
    }

    /**
     * Order matters: the dismissal is logged and counted under "arming_reminder" before the card
     * switches to the last-call panel.
     */
    private void onCardDismissed() {
        logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
        SharedPrefUtils.incrementOnboardingPromptDismissedCount(getContext(), "arming_reminder");
        crossfadeToLastCall();
    }

    @Override
    public void logAnalytics(AnalyticsEvent eventName) {
        Bundle properties = new Bundle();
        properties.putString("Onboarding_Name", "arming_reminder");
        Analytics.logEvent(eventName, properties);
    }
}
