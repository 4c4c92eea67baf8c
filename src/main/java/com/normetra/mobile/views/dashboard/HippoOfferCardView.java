/*
 * Dashboard card promoting the hippo offer, with a learn-more button that opens HippoOfferActivity
 * and a not-now button that hides the card. Every constructor runs init to set the texts and
 * listeners. The OnboardingPrompt methods log views and show or hide the card. Each dismissal
 * bumps a stored counter, so the same user can dismiss the card more than once.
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
import com.normetra.mobile.features.affiliates.HippoOfferActivity;

public class HippoOfferCardView extends OnboardingReminderCardView implements
        OnboardingPromptView.OnboardingPrompt {

    public HippoOfferCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public HippoOfferCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HippoOfferCardView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only a title and button texts are set here, with no body or image.
     */
    private void init() {
        setTitle(R.string.hippo_offer_description);
        setPrimaryButtonText(R.string.learn_more);
        // The context is cast to SSSimpleBaseActivity to build the intent. A card placed in any
        // other context throws ClassCastException on click.
        setPrimaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            getContext().startActivity(
                    HippoOfferActivity.create((SSSimpleBaseActivity) getContext()));
        });
        setSecondaryButtonText(R.string.not_now);
        // Order here is log, then increment the counter under hippo_offer (the same string as the
        // analytics tag), then hide. Hiding goes through hideOnboardingPrompt, so any change to
        // that method also changes this path.
        setSecondaryButtonClickListener(view -> {
            logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
            SharedPrefUtils.incrementOnboardingPromptDismissedCount(getContext(),
                    "hippo_offer");
            hideOnboardingPrompt();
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
     * Each event carries Onboarding_Name=hippo_offer so analytics can attribute it to this card.
     */
    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("Onboarding_Name", "hippo_offer");
        Analytics.logEvent(event, params);
    }

}
