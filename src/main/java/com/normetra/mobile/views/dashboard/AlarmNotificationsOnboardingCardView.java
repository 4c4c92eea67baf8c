/*
 * Dashboard onboarding card that prompts the user to turn on alarm notifications. Each constructor
 * runs init, which sets the text, the icon and the button action. Tapping the button records the
 * acknowledgement and logs a click. It then opens the in-app alerts settings when system
 * notifications are on, and the system notification settings for this app when they are off. The
 * dashboard shows and hides the card through the OnboardingPrompt methods, and every analytics
 * event is tagged with this prompt's name.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity;

public class AlarmNotificationsOnboardingCardView extends OnboardingReminderCardView implements OnboardingPromptView.OnboardingPrompt {

    public AlarmNotificationsOnboardingCardView(Context context) {
        super(context);
        init();
    }

    public AlarmNotificationsOnboardingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlarmNotificationsOnboardingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setTitle(getContext().getString(R.string.alarm_notifications_disabled_prompt_body));
        setPrimaryButtonText(getContext().getString(R.string.alarm_notifications_disabled_prompt_action));
        setImage(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_poi_icon_warning_18dp));
        setPrimaryButtonClickListener(view -> {
            // Stored before navigating, so the prompt counts as acknowledged even if the user
            // backs out of settings.
            SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(getContext(), "alarm_notification_disabled", true);
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);

            if (PushNotificationUtility.isSystemNotificationEnabled(getContext())){
                // The cast requires the card to be hosted in an SSSimpleBaseActivity; any other
                // context throws ClassCastException.
                Intent alertsIntent = AlertsNotificationsActivity.createLaunchPushNotificationFragment((SSSimpleBaseActivity) getContext());
                getContext().startActivity(alertsIntent);
            } else {
                Intent intent = new Intent();
                // Android 8.0 and later has a notification settings screen keyed by package name;
                // older versions only have the app details screen, opened with a "package:" URI
                // built from the package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                }
                getContext().startActivity(intent);
            }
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
        // Always reports the prompt as hidden.
        return true;
    }

    @Override
    public void logAnalytics(AnalyticsEvent eventName) {
        Bundle properties = new Bundle();
        // Every event from this card carries this name, so its events can be told apart from other
        // onboarding cards.
        properties.putString("Onboarding_Name", "alarm_notifications_disabled");
        Analytics.logEvent(eventName, properties);
    }
}
