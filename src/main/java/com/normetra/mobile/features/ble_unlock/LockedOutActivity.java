/*
 * Shows the page a user reaches after being locked out of master PIN entry. create builds the
 * intent, copying the common extras and adding each analytics event only when it is non-null.
 * onCreate reads the events back, logs the viewed event, wires the dashboard button and passes the
 * call-us event to the screen view. Back navigation is disabled in the toolbar and for the system
 * back button, so the screen offers the dashboard button as its way out.
 */
package com.normetra.mobile.features.ble_unlock;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityBleLockedOutBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class LockedOutActivity extends SSSimpleBaseActivity {
    @Nullable
    private AnalyticsEvent returnToDashboardEvent;
    @Nullable
    private AnalyticsEvent callUsEvent;
    @Nullable
    private AnalyticsEvent viewedEvent;

    private ActivityBleLockedOutBinding binding;

    public static Intent create(
            SSSimpleBaseActivity baseActivity,
            @Nullable AnalyticsEvent returnToDashboardEvent,
            @Nullable AnalyticsEvent callUsEvent,
            @Nullable AnalyticsEvent viewedEvent
    ) {
        Intent intent = new Intent(baseActivity, LockedOutActivity.class);
        // The common NormeTra extras are copied onto the intent before the analytics events are
        // added.
        baseActivity.putNormeTraExtras(intent);

        if (returnToDashboardEvent != null) {
            intent.putExtra(baseActivity.getString(R.string.EXTRA_LOCK_OUT_PRIMARY_EVENT), returnToDashboardEvent);
        }
        if (callUsEvent != null) {
            intent.putExtra(baseActivity.getString(R.string.EXTRA_LOCK_OUT_SECONDARY_EVENT), callUsEvent);
        }
        if (viewedEvent != null) {
            intent.putExtra(baseActivity.getString(R.string.EXTRA_LOCK_OUT_VIEWED_EVENT), viewedEvent);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBleLockedOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extract the analytics events
        Intent intent = getIntent();
        if (intent != null) {
            // An extra that create skipped comes back as null, so the field stays null and the
            // checks below skip it. The cast works only if the event was stored as a Serializable.
            returnToDashboardEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_PRIMARY_EVENT));
            callUsEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_SECONDARY_EVENT));
            viewedEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_VIEWED_EVENT));
        }

        // Log analytics
        if (viewedEvent != null) {
            Analytics.logEvent(viewedEvent, getAnalyticsBundle());
        }

        // Set the return to dashboard click listener
        binding.screen.setActionButtonClickListeners(v -> returnToDashboard(), null);

        // Set the call us analytics
        binding.screen.setCallUsAnalytics(callUsEvent, getAnalyticsBundle());

        // Disable back navigation
        setToolbarBackEnabled(false);
    }

    /**
     * The empty body replaces the default behaviour of finishing the activity, so the system back
     * button does nothing on this page.
     */
    @Override
    public void onBackPressed() {
        // Prevent back button from going back on locked out page.
    }

    @Override
    protected String getToolbarTitle() {
        // No toolbar title
        return null;
    }

    private void returnToDashboard() {
        if (returnToDashboardEvent != null) {
            Analytics.logEvent(returnToDashboardEvent, getAnalyticsBundle());
        }
        // This activity is not finished here. Whether it stays on the back stack depends on the
        // intent that DashboardActivity.createNew builds.
        startActivity(DashboardActivity.createNew(this));
    }

    private Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "BLE_PIN_Lockout");
        return bundle;
    }
}
