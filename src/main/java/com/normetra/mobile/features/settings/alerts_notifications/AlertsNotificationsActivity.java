/*
 * Hosts the alerts and notifications navigation graph and can open it directly on the push, email
 * or SMS screen. The static factories build intents carrying a boolean extra whose key is a string
 * resource. onCreate reads these extras and, if one is set, re-inflates the graph with that screen
 * as the start destination. It then logs the view event and calls initBraze.
 */
package com.normetra.mobile.features.settings.alerts_notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.utils.braze.BrazeExtKt;

public class AlertsNotificationsActivity extends NavComponentBaseActivity {

    public static Intent create(Activity activity) {
        return new Intent(activity, AlertsNotificationsActivity.class);
    }

    public static Intent createLaunchPushNotificationFragment(Activity activity) {
        return createWithExtra(activity, R.string.EXTRA_LAUNCH_PN_FRAGMENT);
    }

    public static Intent createLaunchEmailNotificationFragment(Activity activity) {
        return createWithExtra(activity, R.string.EXTRA_LAUNCH_EMAIL_FRAGMENT);
    }

    public static Intent createLaunchSmsNotificationFragment(Activity activity) {
        return createWithExtra(activity, R.string.EXTRA_LAUNCH_SMS_FRAGMENT);
    }

    /**
     * Extra keys come from string resources, so resolveStartDestination looks up the same keys
     * with getString when it reads them.
     */
    private static Intent createWithExtra(Activity activity, int extraNameRID) {
        Intent intent = create(activity);
        intent.putExtra(activity.getString(extraNameRID), true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alerts_notification);
        setActionBarWithNavController(R.id.phoneNumberVerificationFragment);

        Analytics.logEvent(AnalyticsEvent.Alerts_Notifications_Viewed);

        int startDestination = resolveStartDestination(getIntent());

        // Zero means no extra matched, so the graph keeps the start destination from its XML.
        if (startDestination != 0) {
            setNavGraphStartDestination(startDestination);
        }
        BrazeExtKt.initBraze(this, "onNotificationSettings");
    }

    /**
     * Extras are checked in a fixed order: push wins over email, and email over SMS, when several
     * are true. A null intent, or one with none set, returns 0.
     */
    private int resolveStartDestination(@Nullable Intent intent) {
        if (intent == null ) {
            return 0;
        }
        if (intent.getBooleanExtra(getString(R.string.EXTRA_LAUNCH_PN_FRAGMENT), false)) {
            return R.id.pushNotificationsFragment;
        } else if (intent.getBooleanExtra(getString(R.string.EXTRA_LAUNCH_EMAIL_FRAGMENT), false)) {
            return R.id.emailAlertsFragment;
        } else if (intent.getBooleanExtra(getString(R.string.EXTRA_LAUNCH_SMS_FRAGMENT), false)) {
            return R.id.smsAlertsFragment;
        }
        return 0;
    }

    /**
     * No view models are set up at the activity level.
     */
    @Override
    protected void initViewModels() {
    }

    /**
     * Inflates a fresh copy of the graph and replaces the controller's graph with it, discarding
     * the one set earlier. Navigation then starts at the given destination. navController comes
     * from the base class and must already be set when onCreate calls this.
     */
    private void setNavGraphStartDestination(int startDestination) {
        NavInflater navInflater = navController.getNavInflater();
        NavGraph navGraph = navInflater.inflate(R.navigation.alerts_notifications_nav_graph);
        navGraph.setStartDestination(startDestination);
        navController.setGraph(navGraph);
    }
}
