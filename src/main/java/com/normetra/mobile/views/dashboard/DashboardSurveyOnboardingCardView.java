/*
 * Onboarding card that invites the user to a dashboard survey. Showing it logs a view event.
 * Pressing its button switches to a loading view, logs a click, sends a feedback event when the
 * "new_dashboard_survey" remote flag is on, and records that the survey was taken.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.SharedPrefUtils;

public class DashboardSurveyOnboardingCardView extends OnboardingReminderCardView
        implements OnboardingPromptView.OnboardingPrompt {

    public DashboardSurveyOnboardingCardView(Context context) {
        super(context);
        init();
    }

    public DashboardSurveyOnboardingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardSurveyOnboardingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTitle(R.string.dashboard_survey_card_text);
        setPrimaryButtonText(R.string.take_survey);
        setPrimaryButtonClickListener(view -> {
            transitionToLoadingView();
            // The context must be an SSSimpleBaseActivity, because its user and current sid go
            // into the feedback event; any other host makes this cast throw.
            SSSimpleBaseActivity context = (SSSimpleBaseActivity) getContext();
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);

            // When the remote config key is unset, getBoolean returns false, so no feedback event
            // is sent.
            if (FirebaseRemoteConfig.getInstance().getBoolean("new_dashboard_survey")) {
                FeedbackUtility.sendEvent(getContext(), AnalyticsEvent.NewDashboardSurvey.name(), context.getSsUser(), context.getCurrentSid());
            }

            // This is stored whether or not the flag was on, so the taken-survey record does not
            // depend on the event being sent.
            SharedPrefUtils.storeUserTookSurvey(getContext(), "new_dashboard_survey", true);

        });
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

    @Override
    public void logAnalytics(AnalyticsEvent analyticsEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "survey");
        // Survey_Type sits next to Onboarding_Name, so every event from this card carries the same
        // survey key that the flag and the preference use.
        bundle.putString("Survey_Type", "new_dashboard_survey");
        Analytics.logEvent(analyticsEvent, bundle);
    }
}
