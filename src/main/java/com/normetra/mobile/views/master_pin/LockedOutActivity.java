/*
 * Shows a lockout page when PIN validation reports a lockout: it says how many minutes to wait and
 * offers buttons to call support or go to the dashboard. Callers build the launch intent with
 * create, which packs the cooldown and up to three optional analytics events. onCreate reads them
 * back, falling back to a five-minute cooldown and a default lockout event. Back presses are
 * ignored, so the two buttons are the only way out.
 */
package com.normetra.mobile.views.master_pin;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class LockedOutActivity extends SSSimpleBaseActivity {

    /**
     * Used when there is no intent or it carries no cooldown extra.
     */
    private static final int DEFAULT_COOLDOWN_WINDOW_MINUTES = 5;

    private AnalyticsEvent primaryEvent;
    private AnalyticsEvent secondaryEvent;
    private AnalyticsEvent viewedEvent;

    @BindView(R.id.screen)
    protected LockedOutView screen;

    /**
     * A null event is left out of the intent, so onCreate reads null for it and falls back or
     * skips logging.
     */
    public static Intent create(SSSimpleBaseActivity activity, int cooldownWindowMinutes, AnalyticsEvent primaryEvent, AnalyticsEvent secondaryEvent, AnalyticsEvent viewedEvent) {
        Intent intent = new Intent(activity, LockedOutActivity.class);
        activity.putNormeTraExtras(intent);
        if (primaryEvent != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_PRIMARY_EVENT), primaryEvent);
        }
        if (secondaryEvent != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_SECONDARY_EVENT), secondaryEvent);
        }
        if (viewedEvent != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_VIEWED_EVENT), viewedEvent);
        }
        intent.putExtra(activity.getString(R.string.EXTRA_LOCK_OUT_TIME_IN_MIN), cooldownWindowMinutes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked_out);
        ButterKnife.bind(this);

        int cooldownWindowMinutes = DEFAULT_COOLDOWN_WINDOW_MINUTES;
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns the default of 5 when the key is absent.
            cooldownWindowMinutes = intent.getIntExtra(getString(R.string.EXTRA_LOCK_OUT_TIME_IN_MIN), DEFAULT_COOLDOWN_WINDOW_MINUTES);
            primaryEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_PRIMARY_EVENT));
            secondaryEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_SECONDARY_EVENT));
            viewedEvent = (AnalyticsEvent) intent.getSerializableExtra(getString(R.string.EXTRA_LOCK_OUT_VIEWED_EVENT));
        }

        screen.initWithLockoutTime(cooldownWindowMinutes);
        screen.setActionButtonClickListeners(
                v -> callCustomerSupport(),
                v -> returnToDashboard());
        setToolbarBackEnabled(false);
        // Logged on every onCreate, including when the activity is recreated; PinUnlockLockout is
        // used when the caller passed no viewed event.
        if (viewedEvent != null) {
            Analytics.logEvent(viewedEvent, getAnalyticsBundle());
        } else {
            Analytics.logEvent(AnalyticsEvent.PinUnlockLockout, getAnalyticsBundle());
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Primary button: logs the caller's event if one was given, then dials the onboarding support
     * number.
     */
    private void callCustomerSupport() {
        if (primaryEvent != null) {
            Analytics.logEvent(primaryEvent, getAnalyticsBundle());
        }
        Utility.callServiceNumber(this, Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    /**
     * Secondary button: logs its event if given and opens the dashboard; this activity is not
     * finished here.
     */
    private void returnToDashboard() {
        if (secondaryEvent != null) {
            Analytics.logEvent(secondaryEvent, getAnalyticsBundle());
        }
        startActivity(DashboardActivity.createNew(this));
    }

    private Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        // Every event from this screen carries this fixed screen name.
        bundle.putString("Screen", "Master_PIN_Lockout");
        return bundle;
    }

    @Nullable
    @Override
    protected String getToolbarTitle() {
        return null;
    }
}
