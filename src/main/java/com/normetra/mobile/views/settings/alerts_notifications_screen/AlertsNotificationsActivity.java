/*
 * Hosts the alerts-and-notifications navigation flow and creates both view models at activity
 * scope, so fragments requesting them from the activity get the same instances. On creation it
 * requests the current location's alerts user and sets the user's country. It also sets the
 * subscription for the current sid and logs a viewed event. The intent factories can ask for the
 * push notifications screen to become the start destination.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavGraph;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts.AlertsNotificationViewModel;
import com.normetra.mobile.views.settings.alerts_notifications_screen.push_notifications_alerts.PushNotificationsViewModel;

public class AlertsNotificationsActivity extends NavComponentBaseActivity {

    private AlertsNotificationViewModel viewModel;
    private PushNotificationsViewModel pushNotificationsViewModel;

    /**
     * Copies the source activity's extras onto the new intent.
     */
    public static Intent create(SSSimpleBaseActivity sourceActivity) {
        Intent intent = new Intent(sourceActivity, AlertsNotificationsActivity.class);
        sourceActivity.putNormeTraExtras(intent);
        return intent;
    }

    public static Intent createLaunchPushNotificationFragment(SSSimpleBaseActivity sourceActivity) {
        Intent intent = create(sourceActivity);
        // The extra's key comes from a string resource, and onCreate reads it back with the same
        // key.
        intent.putExtra(sourceActivity.getString(R.string.EXTRA_LAUNCH_PN_FRAGMENT), true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_notification);
        setActionBarWithNavController(R.id.phoneNumberVerificationFragment);

        viewModel = new ViewModelProvider(this).get(AlertsNotificationViewModel.class);
        pushNotificationsViewModel = new ViewModelProvider(this).get(PushNotificationsViewModel.class);
        // Passes false here, while the fragment's call passes true.
        viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(this), false);
        viewModel.setUserCountry(getUserCountry());
        setSubscriptionForSid();
        Analytics.logEvent(AnalyticsEvent.Alerts_Notifications_Viewed);

        if (getIntent() != null && getIntent().getBooleanExtra(getString(R.string.EXTRA_LAUNCH_PN_FRAGMENT), false)) {
            launchPushNotificationsScreen();
        }
    }

    /**
     * Falls back to US when there is no user or the user has no country.
     */
    private SsCountry getUserCountry() {
        SsUser user = getSsUser();
        SsCountry rv = SsCountry.US;
        if (user != null && user.getCountry() != null)
            rv = user.getCountry();
        return rv;
    }

    /**
     * Changing the start destination alone has no effect until setGraph is called, which
     * re-applies the graph so the push notifications screen becomes the root.
     */
    private void launchPushNotificationsScreen() {
        NavGraph navGraph = navController.getGraph();
        navGraph.setStartDestination(R.id.pushNotificationsFragment);
        navController.setGraph(navGraph);
    }

    /**
     * Without a user, neither view model receives a subscription. Otherwise both get the
     * subscription for the same sid.
     */
    private void setSubscriptionForSid() {
        SsUser user = getSsUser();
        if (user != null) {
            viewModel.setSubscription(user.getSubscriptionForSid(getCurrentSid()));
            pushNotificationsViewModel.setSubscription(user.getSubscriptionForSid(getCurrentSid()));
        }
    }
}
