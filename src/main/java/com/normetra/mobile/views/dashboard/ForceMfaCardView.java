/*
 * Dashboard card asking the user to secure their account through MFA setup. It sets a title, a
 * body and a primary button only, with no image and no secondary button or listener. Its display,
 * hide and analytics methods match the other onboarding cards, but use their own Onboarding_Name
 * tag.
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
import com.normetra.mobile.features.mfa.MfaSetupActivity;

public class ForceMfaCardView extends OnboardingReminderCardView implements
        OnboardingPromptView.OnboardingPrompt {

    public ForceMfaCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ForceMfaCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ForceMfaCardView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTitle(R.string.secure_your_account);
        // The body is resolved to a String here, while the title goes through the resource-id
        // overload.
        setBody(getContext().getString(R.string.force_mfa_body_desc));
        setPrimaryButtonText(R.string.set_up_now);
        // The click logs Onboarding_Clicked, then opens MfaSetupActivity. The context cast throws
        // ClassCastException unless the card lives in an SSSimpleBaseActivity.
        setPrimaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            getContext().startActivity(
                    MfaSetupActivity.create((SSSimpleBaseActivity) getContext()));
        });
    }

    @Override
    public void displayOnboardingPrompt() {
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
        super.displayMainCard();
    }

    @Override
    public boolean hideOnboardingPrompt() {
        super.dismissCard();
        return true;
    }

    /**
     * The setup_mfa_required tag separates this card's events from other cards that log the same
     * AnalyticsEvent values.
     */
    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("Onboarding_Name", "setup_mfa_required");
        Analytics.logEvent(event, params);
    }
}
