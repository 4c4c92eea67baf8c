/*
 * Dead-end screen shown after too many failed PIN attempts. create packs up to three optional
 * analytics events into the intent, and onCreate reads them back, logs the "viewed" event and
 * hands the "call us" event to the view. The back button does nothing and the toolbar has no back
 * action, so the OK button, which opens the dashboard, is the way forward.
 */
package com.normetra.mobile.views.ble_unlock;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class LockedOutActivity extends SSSimpleBaseActivity {
    @BindView(R.id.screen)
    protected LockedOutView screen;

    private AnalyticsEvent returnToDashboardEvent;
    private AnalyticsEvent callUsEvent;
    private AnalyticsEvent viewedEvent;

    /**
     * Each event becomes an extra only when non-null, so onCreate reads null for any that were
     * omitted.
     */
    public static Intent create(
            SSSimpleBaseActivity activity,
            @Nullable AnalyticsEvent returnToDashboardEvent,
            @Nullable AnalyticsEvent callUsEvent,
            @Nullable AnalyticsEvent viewedEvent
    ) {
        Intent intent = new Intent(activity, LockedOutActivity.class);
        activity.putNormeTraExtras(intent);

        if (returnToDashboardEvent != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_PRIMARY_EVENT), returnToDashboardEvent);
        }
        if (callUsEvent != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_SECONDARY_EVENT), callUsEvent);
        }
        if (viewedEvent != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_VIEWED_EVENT), viewedEvent);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_locked_out);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which every later use checks; the casts rely on
            // AnalyticsEvent being serializable.
            returnToDashboardEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_PRIMARY_EVENT));
            callUsEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_SECONDARY_EVENT));
            viewedEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_VIEWED_EVENT));
        }

        // onCreate runs again when the activity is recreated, so this event can be logged more
        // than once.
        if (viewedEvent != null) {
            Analytics.logEvent(viewedEvent, getAnalyticsBundle());
        }

        screen.setActionButtonClickListeners(
                v -> returnToDashboard(),
                null
        );
        // Passes a fresh bundle; the view logs only when both this event and the bundle are
        // non-null.
        screen.setCallUsAnalytics(callUsEvent, getAnalyticsBundle());

        setToolbarBackEnabled(false);
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public void onBackPressed() { }

    private void returnToDashboard() {
        if (returnToDashboardEvent != null) {
            Analytics.logEvent(returnToDashboardEvent, getAnalyticsBundle());
        }

       // This activity is not finished here; it remains below the dashboard.
       startActivity(DashboardActivity.createNew(this));
    }

    private Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "BLE_PIN_Lockout");
        return bundle;
    }
}
