/*
 * Shows an onboarding card that offers to pin the system state home-screen widget, and logs views
 * and clicks to analytics under the name "system_state_widget". Both constructors share init,
 * which sets the title, the button text and the click handler. On click, the handler builds a
 * broadcast intent for SystemStateWidgetProvider that carries the current subscription's system
 * version and location name. It asks AppWidgetManager to pin the widget with that intent as the
 * callback, then records in shared preferences that the prompt was acknowledged. The
 * OnboardingPrompt methods show or dismiss the card.
 */
package com.normetra.mobile.views.dashboard;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider;

public class SystemStateWidgetOnboardingCardView
        extends OnboardingReminderCardView
        implements OnboardingPromptView.OnboardingPrompt {

    public SystemStateWidgetOnboardingCardView(Context context) {
        super(context);
        init();
    }

    public SystemStateWidgetOnboardingCardView(Context context,
                                               AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTitle(R.string.system_state_widget_onboarding_title_text);
        setPrimaryButtonText(R.string.learn_more);
        setPrimaryButtonClickListener(v -> {
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
            // The cast assumes the view was inflated with an SSSimpleBaseActivity as its context;
            // with any other context the click throws ClassCastException.
            final SSSimpleBaseActivity activity = ((SSSimpleBaseActivity)getContext());
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
            final ComponentName myWidget = new ComponentName(getContext(), SystemStateWidgetProvider.class);
            final Intent intent = new Intent(activity, SystemStateWidgetProvider.class);
            activity.putNormeTraExtras(intent);

            // The subscription, location and system are dereferenced without null checks, so the
            // current sid must have a subscription with a location and a system.
            final SsSubscription subscription = activity.getSsUser().getSubscriptionForSid(activity.getCurrentSid());
            final String locationName = subscription.getLocation().getLocationNameOrStreet1();
            final Integer systemVersion = subscription.getLocation().getSystem().getVersion();
            intent.putExtra(activity.getString(R.string.EXTRA_SYSTEM_VERSION),
                    systemVersion != null ? systemVersion : 3);
            intent.putExtra(getContext().getString(R.string.EXTRA_LOCATION_NAME),
                    locationName == null ? "" : locationName);
            intent.setAction("com.normetra.mobile.android.ACTION_ADD_NEW_WIDGET");
            intent.putExtra(activity.getString(R.string.EXTRA_SOURCE), "Onboarding_Card");
            // The PendingIntent is the success callback for the launcher's pin request. Request
            // code 0 with FLAG_UPDATE_CURRENT makes a repeated click reuse the same pending
            // broadcast with refreshed extras.
            appWidgetManager.requestPinAppWidget(
                    myWidget,
                    null,
                    PendingIntent.getBroadcast(
                            getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

            // The acknowledgement is stored as soon as the pin request is made, before the user
            // answers the launcher's prompt.
            SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(activity, "system_state_widget", true);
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
        // Always reports that the card was hidden.
        return true;
    }

    @Override
    public void logAnalytics(AnalyticsEvent prompt) {
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "system_state_widget");
        Analytics.logEvent(prompt, bundle);
    }
}
