/*
 * Hosts an AlertsPage view and refreshes it on every resume with the current sid, user and alarm
 * state. Tapping the page's edit-push control opens AlertsEditPushNotificationsActivity. That
 * activity gets the base extras plus the page's push user, serialized to JSON.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normetra.mobile.AlertsEditPushNotificationsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.views.AlertsPage;

public class AlertsPageActivity extends SSSimpleBaseActivity {

    @BindView(R.id.alerts_page)
    protected AlertsPage alertsPage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_page);
        ButterKnife.bind(this);
        // Registered after binding, since alertsPage is null until ButterKnife.bind sets it.
        alertsPage.setAlertsPushNotificationEditClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), AlertsEditPushNotificationsActivity.class);

            Gson gson = new Gson();
            Intent alertsEditPushNotIntent = putNormeTraExtras(intent);

            // The push user travels as a Gson JSON string, so the receiving screen must parse it
            // back to the same type; a null push user is sent as the text "null".
            alertsEditPushNotIntent.putExtra(getString(R.string.EXTRA_PUSH_USER), gson.toJson(alertsPage.getPushUser()) );

            startActivity(alertsEditPushNotIntent);
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.alerts_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen, so the page shows the
        // values current at that moment.
        alertsPage.show(getCurrentSid(), getSsUser(), getAlarmState());
    }
}
