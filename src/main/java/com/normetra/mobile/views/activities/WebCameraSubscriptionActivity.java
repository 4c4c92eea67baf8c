/*
 * Hosts the camera subscription flow under a navigation controller. Creation needs a sid in the
 * intent extras: with one, the subscription and video verification view models get their data;
 * without one, an error toast is shown and the activity finishes. Tapping close returns to the
 * dashboard straight away when the subscription is completed, and otherwise asks first through a
 * dialog that is built in onCreate. Screen-view and screen-duration analytics are chosen by
 * navigation destination id.
 */
package com.normetra.mobile.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.video_verification.VideoVerificationViewModel;
import com.normetra.mobile.views.camera_settings_screens.web_camera_subscription.WebCameraSubscriptionViewModel;
import com.normetra.mobile.features.dashboard.DashboardActivity;

public class WebCameraSubscriptionActivity extends NavComponentBaseActivity {

    /**
     * Built once in onCreate and shown on each close tap while the subscription is incomplete.
     */
    private AlertDialog.Builder alertdialog;
    private final String TAG = this.getClass().getSimpleName();

    public static Intent create(SSSimpleBaseActivity activity) {
        Intent intent = new Intent(activity, WebCameraSubscriptionActivity.class);
        activity.putNormeTraExtras(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_camera_subscription);
        setActionBarWithNavController();
        // The builder is created before any close tap can happen, so closeSubscriptionView can
        // always show it.
        buildExitAlert();
        String sid = getIntent().getStringExtra(getString(R.string.EXTRA_SID));
        // Without a sid neither view model gets its data, so the activity shows an error toast and
        // finishes instead.
        if (sid != null) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            WebCameraSubscriptionViewModel subscriptionViewModel = viewModelProvider.get(WebCameraSubscriptionViewModel.class);
            // Both view models come from this activity's provider, so closeSubscriptionView later
            // gets the same subscription instance and can read its completion state.
            subscriptionViewModel.setData(sid);

            VideoVerificationViewModel videoVerificationViewModel = viewModelProvider.get(VideoVerificationViewModel.class);
            // The second argument is passed as null here.
            videoVerificationViewModel.setData(getSsUser().getSubscriptionForSid(sid), null);
        } else {
            UiUtils.showErrorToasts(this);
            finish();
        }
    }

    private void buildExitAlert() {
        alertdialog = new AlertDialog.Builder(this, 5);
        alertdialog.setTitle(R.string.subscription_exit_title);
        alertdialog.setMessage(R.string.subscription_exit_message);
        // Confirming dismisses the dialog and then returns to the dashboard; cancelling only
        // dismisses it.
        alertdialog.setPositiveButton(R.string.subscription_exit_ok, (di, i) -> {
            di.cancel();
            returnToDashboard();
        });
        alertdialog.setNegativeButton(R.string.subscription_exit_cancel, (di, i) -> di.cancel());
    }

    @Override
    protected boolean onCloseClick() {
        closeSubscriptionView();
        // Returns true so the close click counts as handled here.
        return true;
    }

    private void closeSubscriptionView() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        WebCameraSubscriptionViewModel subscriptionViewModel = viewModelProvider.get(WebCameraSubscriptionViewModel.class);
        // Once the subscription is completed the user leaves without a prompt; before that, the
        // exit dialog asks first.
        if (subscriptionViewModel.isSubscriptionCompleted()) {
            returnToDashboard();
        } else {
            alertdialog.show();
        }
    }

    /*
    * Go back to the existing dashboard activity, clearing the activities above it
    * */
    private void returnToDashboard() {
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        // Page value 1 goes to the dashboard as an extra, and CLEAR_TOP removes the activities
        // above an existing dashboard instance.
        i.putExtra(getString(R.string.EXTRA_DASHBOARD_PAGE), 1);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(i);
    }

    @Override
    protected void logScreenViewedEvent(int id) {
        // Destination ids other than these two log no screen-viewed event.
        switch (id) {
            case R.id.webCameraSubscriptionFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Web_Upgrade_Screen_Viewed);
                break;
            case R.id.webCameraSubscriptionVVFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Viewed);
                break;
        }
    }

    @Override
    protected void logScreenDurationEvent(int id, String source) {
        AnalyticsEvent event = null;
        switch (id) {
            case R.id.webCameraSubscriptionFragment:
                event = AnalyticsEvent.Camera_Setup_Duration_Web_Upgrade;
                break;
            case R.id.webCameraSubscriptionVVFragment:
                event = AnalyticsEvent.Camera_Setup_Duration_VV;
        }

        if (event != null) {
            // Whole seconds since the screen view started, truncated by integer division: 125400
            // ms gives 125.
            long duration = (System.currentTimeMillis() - getScreenViewStartTime()) / 1000;
            Analytics.logCameraSetupDuration(event, duration, source);
        }
    }

}
