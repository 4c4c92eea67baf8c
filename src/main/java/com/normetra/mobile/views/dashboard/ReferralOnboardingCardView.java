/*
 * Presents a referral prompt card whose text and action depend on the user's country, read from
 * the hosting activity's user when the prompt is displayed. Launching the referral flow sets a
 * flag. Because of it, the next hideOnboardingPrompt call crossfades to a country-specific
 * follow-up message instead of removing the card. Dismissing stores an acknowledgement and
 * crossfades to a different follow-up. All analytics events from this card carry one fixed
 * onboarding name.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.ReferralUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;

public class ReferralOnboardingCardView extends OnboardingReminderCardView implements OnboardingPromptView.OnboardingPrompt {

    /**
     * Set when the user launches the referral page and consumed by the next hideOnboardingPrompt
     * call.
     */
    private boolean userLaunchedReferralPage = false;

    public ReferralOnboardingCardView(Context context) {
        super(context);
    }

    public ReferralOnboardingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GB opens a web page in the browser; every other country runs the in-app referral flow with
     * the dashboard tag. The last-call text is set for whichever branch ran, ready for the
     * crossfade that hideOnboardingPrompt performs.
     */
    private void launchReferralFlow(@NonNull SsCountry country) {
        userLaunchedReferralPage = true;
        logAnalytics(AnalyticsEvent.Onboarding_Clicked);
        int lastCallMessageResId;
        switch (country) {
            case GB:
                lastCallMessageResId = R.string.referral_onboarding_dismiss_referred_body_uk;
                Utility.openUrlInBrowser("https://shop.example/refer-a-friend?situation=app-widget", getContext());
                break;
            default:
                lastCallMessageResId = R.string.referral_onboarding_dismiss_referred_body_us;
                // The view's context must be an SSSimpleBaseActivity; any other context throws
                // ClassCastException here.
                ReferralUtility.launchReferralFlow((SSSimpleBaseActivity) getContext(), ReferralUtility.TalkableCampaignTag.DASHBOARD);
                break;
        }
        setLastCallBodyText(lastCallMessageResId);
    }

    private void onCardDismissed(@NonNull SsCountry country) {
        logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
        // The acknowledgement is stored as true under a fixed key before the follow-up message
        // appears.
        SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(getContext(), "referral_onboarding", true);
        displayOnboardingDismissPrompt(country);
    }

    @Override
    public void displayOnboardingPrompt() {
        int titleTextId;
        // The country is read once here and captured by the button listeners below, so those
        // listeners keep this value until the prompt is displayed again.
        SsCountry country = ((SSSimpleBaseActivity) getContext()).getSsUser().getCountry();
        switch (country) {
            case GB:
                titleTextId = R.string.referral_onboarding_landing_title_uk;
                break;
            default:
                titleTextId = R.string.referral_onboarding_landing_title_us;
                break;
        }

        setImage(R.drawable.ic_blue_gift_box);
        setTitle(titleTextId);
        setBody(R.string.referral_onboarding_landing_body);
        setPrimaryButtonText(R.string.referral_onboarding_landing_launch_button);
        setPrimaryButtonClickListener(view -> launchReferralFlow(country));
        setSecondaryButtonText(R.string.referral_onboarding_landing_dismiss_button);
        setSecondaryButtonClickListener(view -> onCardDismissed(country));
        setLastCallButtonText(R.string.ok_got_it);
        // Pressing the follow-up button removes the card.
        setLastCallButtonClickListener(view -> dismissCard());
        displayMainCard();
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
    }

    @Override
    public boolean hideOnboardingPrompt() {
        // After a launch, the first hide shows the follow-up instead, leaves the card on screen
        // and returns false. Clearing the flag makes the following hide dismiss the card and
        // return true.
        if (userLaunchedReferralPage) {
            userLaunchedReferralPage = false;
            crossfadeToLastCall();
            return false;
        }
        dismissCard();
        return true;
    }

    @Override
    public void logAnalytics(@NonNull AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        // The name is fixed, so views, clicks and dismissals of this card are all logged under the
        // same value.
        bundle.putString("Onboarding_Name", "refer_a_friend");
        Analytics.logEvent(event, bundle);
    }

    private void displayOnboardingDismissPrompt(@NonNull SsCountry country) {
        switch (country) {
            case GB:
                setLastCallBodyText(R.string.referral_onboarding_dismiss_skipped_body_uk);
                break;
            default:
                setLastCallBodyText(R.string.referral_onboarding_dismiss_skipped_body_us);
                break;
        }
        crossfadeToLastCall();
    }

}
