/*
 * Dashboard alert card warning that the user's profile is incomplete and police dispatch is not
 * available. Its single primary button opens PreActivationActivity so the user can complete it.
 * Every constructor calls init, and the host shows and hides the card through the OnboardingPrompt
 * methods. Events are tagged incomplete_profile.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.activation.system.PreActivationActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;

public class IncompleteProfileOnboardingCardView extends OnboardingReminderCardView implements
        OnboardingPromptView.OnboardingPrompt {

    public IncompleteProfileOnboardingCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public IncompleteProfileOnboardingCardView(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        init();
    }

    public IncompleteProfileOnboardingCardView(@NonNull Context context, @Nullable AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * There is no secondary button, so this card offers no dismiss control of its own. It can only
     * be hidden through hideOnboardingPrompt.
     */
    private void init() {
        setTitle(R.string.incomplete_profile_no_police_dispatch);
        setBody(R.string.activation_onboarding_profile_incomplete_critical_body);
        setPrimaryButtonText(R.string.activation_onboarding_profile_incomplete_critical_button);

        setImage(R.drawable.ic_poi_icon_alert_18dp);

        // The intent is built from the context cast to SSSimpleBaseActivity, then started through
        // the plain Context. A non-SSSimpleBaseActivity context fails at the cast before anything
        // launches.
        setPrimaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);

            Intent intent = PreActivationActivity.create((SSSimpleBaseActivity) getContext());
            getContext().startActivity(intent);
        });
    }

    /**
     * Logs Onboarding_Viewed on every call, so calling it repeatedly logs repeated view events.
     */
    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        super.displayMainCard();
    }

    /**
     * Dismisses without checking state and returns true each time.
     */
    @Override
    public boolean hideOnboardingPrompt() {
        super.dismissCard();
        return true;
    }

    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("Onboarding_Name",
                "incomplete_profile");
        Analytics.logEvent(event, params);
    }
}
