/*
 * Hosts the QR code camera install flow as a navigation-component activity. create packs the
 * camera name, Wi-Fi details, model and optional UUID into an intent, and onCreate reads them back
 * to seed three activity-scoped ViewModels that the flow's fragments read. Camera events for the
 * current sid either move the flow from the scan screen to the search screen or open an error
 * screen for an already registered camera. The activity logs analytics for time since resume,
 * per-screen views and durations, and on destroy the number of cameras added. Closing asks for
 * confirmation unless the web subscription was completed, then returns to the dashboard.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.CameraListCacheUtility;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallErrorActivity;
import com.normetra.mobile.views.camera_settings_screens.video_verification.VideoVerificationViewModel;
import com.normetra.mobile.views.camera_settings_screens.web_camera_subscription.WebCameraSubscriptionViewModel;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import trikita.log.Log;

public class QRCodeFullscreenActivity extends NavComponentBaseActivity {

    /**
     * Result codes that a flow screen can set before finishing this activity.
     * CameraInstallResetInProgressFragment sets RESULT_CODE_CAMERA_RESET.
     */
    public static final int RESULT_CODE_CONFIRM_WIFI = 1;
    public static final int RESULT_CODE_CAMERA_RESET = 2;

    private final String TAG = getClass().getSimpleName();

    /**
     * Root content view whose background colour changes with the current destination.
     */
    @BindView(R.id.fullscreen_content) protected View activityContent;

    /**
     * Wall-clock time in milliseconds of the last onResume. It is the start point for the
     * durations logged in onPause and onBackPressed.
     */
    private long sTimeCIQR;

    // Builds the intent that starts the QR code camera install flow.
    public static Intent create(SSSimpleBaseActivity callerActivity,
                                String cameraUuid, String cameraName, String wifiName, String wifiPw, SsCameraModel model) {
        Intent intent = new Intent(callerActivity, QRCodeFullscreenActivity.class);
        intent = callerActivity.putNormeTraExtras(intent);
        intent = callerActivity.putCameraInstallExtras(intent, cameraName, wifiName, wifiPw, model);
        // The UUID is optional. Without it the extra is absent, and onCreate reads null and passes
        // null on to the ViewModels.
        if (cameraUuid != null) {
            intent.putExtra(callerActivity.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid);
        }
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_fullscreen);
        // Binding must precede addBackgroundColorListener, whose listener writes to
        // activityContent.
        ButterKnife.bind(QRCodeFullscreenActivity.this);

        setActionBarWithNavController(
                R.id.cameraInstallQrSearchFragment,
                R.id.cameraInstallQrConnectedFragment,
                R.id.cameraInstallFreeTrialFragment,
                R.id.cameraInstallVideoVerificationFragment,
                R.id.cameraInstallWebCameraSubscriptionFragment,
                R.id.cameraInstallWeakConnectionFragment,
                R.id.connectionCheckFragment,
                R.id.cameraInstallQrScanFailedFragment
        );
        addDestinationIdsWithCloseUpIcon(R.id.connectionResultsSummaryFragment);

        Intent intent = getIntent();
        // Returns null if the caller set no model, and that null is passed to the ViewModel
        // unchanged.
        SsCameraModel cameraModel = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        String cameraName = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
        String wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
        String wifiPw = intent.getStringExtra(getString(R.string.EXTRA_WIFI_PW));
        String cameraUuid = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        CameraInstallQRScanViewModel cameraInstallQRScanViewModel = viewModelProvider.get(CameraInstallQRScanViewModel.class);
        // The subscription for the current sid is passed to the video verification ViewModel along
        // with the camera UUID.
        SsSubscription subscription = getSsUser().getSubscriptionForSid(getCurrentSid());

        // Seeds the shared QR scan ViewModel before any fragment reads it. Fragments obtain the
        // same instance through the activity-scoped provider.
        cameraInstallQRScanViewModel.setData(getSsUser(), getCurrentSid(), cameraModel, cameraName, cameraUuid, wifiName, wifiPw,getSsUser().getCountry());
        viewModelProvider.get(VideoVerificationViewModel.class).setData(subscription, cameraUuid);
        viewModelProvider.get(WebCameraSubscriptionViewModel.class).setData(getCurrentSid());
        // Redirects the speed test module so that navigating into it opens the results summary
        // first.
        updateSpeedTestModuleStartDestination();
        addBackgroundColorListener();
    }

    private void updateSpeedTestModuleStartDestination() {

        // findNode on the root graph looks up the nested speed test graph by its id, and the cast
        // gives access to setStartDestination.
        NavGraph speedTestNavGraph = (NavGraph) navController.getGraph().findNode(R.id.camera_wifi_speed_test_nav_graph);
        speedTestNavGraph.setStartDestination(R.id.connectionResultsSummaryFragment);
    }

    private void addBackgroundColorListener() {

        // NavController calls a newly added listener at once for the current destination, then
        // again on every change, so the first screen is coloured too.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {

            // The five connection-check and speed-test screens get the app background. Every other
            // destination gets the setup flow background.
            switch (destination.getId()) {
                case R.id.connectionCheckErrorFragment:
                case R.id.connectionCheckFragment:
                case R.id.connectionReportFAQFragment:
                case R.id.connectionResultsDetailedReportFragment:
                case R.id.connectionResultsSummaryFragment:
                    activityContent.setBackgroundColor(ContextCompat.getColor(this, R.color.app_background));
                    break;
                default:
                    activityContent.setBackgroundColor(ContextCompat.getColor(this, R.color.setup_flow_background));
                    break;
            }
        });
    }

    private void launchConnectedCamerasScreen(String cameraUuid) {

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        CameraInstallQRScanViewModel qrScanViewModel = viewModelProvider.get(CameraInstallQRScanViewModel.class);
        // The UUID always reaches the ViewModel. Navigation happens only when the user is still on
        // the QR scan screen, so an event arriving on any other screen changes no screen.
        qrScanViewModel.onCameraSetupEventReceived(cameraUuid);

        NavDestination navDestination = navController.getCurrentDestination();
        if (navDestination != null) {
            int currentDestinationId = navDestination.getId();
            if (currentDestinationId == R.id.cameraInstallQrScanFragment) {

                navController.navigate(R.id.action_cameraInstallQrScanFragment_to_cameraInstallQrSearchFragment);
            }
        }
    }

    @Override
    protected String getToolbarTitle() {
        // Returning null requests no toolbar title text.
        return null;
    }

    @Override
    protected void onResume() {
        // Marks the start of this visible session. The elapsed time is logged on pause or back
        // press.
        sTimeCIQR = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Integer division truncates to whole seconds, for example 125999 ms becomes 125.
        long sec = (System.currentTimeMillis() - sTimeCIQR)/1000;
        Analytics.logCameraSetupDuration(AnalyticsEvent.Camera_Setup_Duration_QR_Code, sec,"App backgrounded");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the count of added cameras before the cache is cleared, because the count is a diff
        // against that cache.
        logCameraSetupSuccessAnalytics();
        CameraListCacheUtility.getInstance().clearCache();
    }

    @Override
    protected boolean onCloseClick() {

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        WebCameraSubscriptionViewModel webCameraSubscriptionViewModel = viewModelProvider.get(WebCameraSubscriptionViewModel.class);
        // user finished the flow successfully, do not need to show exit dialog.
        if (webCameraSubscriptionViewModel.isSubscriptionCompleted()) {
            exitFlow();
        } else {
            // The confirmation dialog's Yes button exits, logs abandonment, and sends a feedback
            // event only when the remote config flag camera_setup_abandoned is true. No simply
            // dismisses the dialog.
            UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
                    .setMessage(getString(R.string.camera_install_exit_confirmation_message))
                    .setPositiveButton(R.string.button_text_yes, (dialog, which) -> {
                        exitFlow();
                        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Abandoned);
                        boolean firebaseDropOffBool = FirebaseRemoteConfig.getInstance().getBoolean("camera_setup_abandoned");
                        if (firebaseDropOffBool) {
                            FeedbackUtility.sendEvent(this, AnalyticsEvent.Camera_Setup_Abandoned.name(), getSsUser(), getCurrentSid());
                        }
                    })
                    .setNegativeButton(R.string.button_text_no, null)
                    .create());
        }
        // Returns true in both branches, whether the flow exits at once or waits for the dialog.
        return true;
    }

    private void exitFlow() {

        // The dismissal event is logged only when the flow is left from the video verification
        // screen.
        if (navController.getCurrentDestination() != null
                && (navController.getCurrentDestination().getId() == R.id.cameraInstallVideoVerificationFragment)) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Dismissed);
        }
        UiUtils.hideKeyboard(this);
        Intent dashboardIntent = new Intent(this, DashboardActivity.class);
        // With CLEAR_TOP, if a DashboardActivity is already in the task, the activities above it
        // are cleared and it is brought forward instead of stacking a new one.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
    }

    private void logCameraSetupSuccessAnalytics() {
        CameraListCacheUtility cacheUtility = CameraListCacheUtility.getInstance();
        // The size is the number of entries getCacheDiff returns for the user. For example, 2
        // gives Added_Camera_Count 2, and 0 logs nothing.
        int size = cacheUtility.getCacheDiff(getSsUser()).size();

        if (size > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("Added_Camera_Count", size);
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Successful, bundle);
        }
    }

    @Override
    public void onBackPressed() {

        // The duration is logged on every back press, even when the press only moves within the
        // flow.
        long sec = (System.currentTimeMillis() - sTimeCIQR)/1000;
        Analytics.logCameraSetupDuration(AnalyticsEvent.Camera_Setup_Duration_QR_Code, sec,"Back button tapped");
        // 0 stands in when there is no current destination. It matches no id below, so the default
        // back handling runs.
        int currentDestinationId = navController.getCurrentDestination() != null ? navController.getCurrentDestination().getId() : 0;
        // On the results summary, back leaves the speed test module for the connected cameras
        // screen instead of popping the back stack.
        if (currentDestinationId == R.id.connectionResultsSummaryFragment) {
            exitConnectionStrengthModal();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exits the speed test module and navigates the user to the connected camera fragment.
     */
    private void exitConnectionStrengthModal() {
        navController.navigate(R.id.action_speedTestModule_to_cameraInstallQrConnectedFragment);
    }

    @Override
    public void handleCameraEvent(JSONObject jsEvent) {
        try {
            Log.d(this.getClass().getSimpleName(), "cameraEvent: " + jsEvent.toString());
            // eventType is required. If it is missing, getString throws a JSONException, which the
            // catch below prints, and nothing else happens. name and sid are optional.
            String eventType = jsEvent.getString("eventType");
            String camName = jsEvent.has("name") ? jsEvent.getString("name") : null;
            String sid = jsEvent.has("sid") ? jsEvent.getString("sid") : null;

            // verify user is in correct sid
            if(getCurrentSid().equals(sid)) {

                switch (eventType) {
                    case "cameraSetup":
                        Bundle bundle = new Bundle();
                        bundle.putString("Screen", "Camera_Install_QR");
                        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Event_Received, bundle);
                        // A setup event without a uuid is only logged.
                        if (jsEvent.has("uuid")) {
                            String cameraUuid = jsEvent.getString("uuid");
                            // Posted to the UI thread because launchConnectedCamerasScreen
                            // navigates.
                            runOnUiThread(() -> launchConnectedCamerasScreen(cameraUuid));
                        }
                        break;
                    case "cameraSetupFailedAlreadyRegistered":
                        Bundle duplicateBundle = new Bundle();
                        // getString throws if uuid is missing, which skips the error screen and
                        // lands in the catch block.
                        duplicateBundle.putString("Camera_UUID", jsEvent.getString("uuid"));
                        Analytics.logEvent(AnalyticsEvent.Cam_Setup_Duplicate_Cert_Discovered, duplicateBundle);
                        // Opens the duplicate-camera error screen with the event's camera name,
                        // which may be null. Unknown event types fall through and do nothing.
                        Intent duplicateCertIntent = CameraInstallErrorActivity.create(this, camName);
                        startActivity(duplicateCertIntent);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void logScreenViewedEvent(int destinationId) {

        // Only the six install screens below log a view event. Every other destination logs
        // nothing.
        switch (destinationId) {
            case R.id.cameraInstallFreeTrialFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Free_Trial_Screen_Viewed);
                break;
            case R.id.cameraInstallQrConnectedFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Connected_Cameras_Viewed);
                break;
            case R.id.cameraInstallQrScanFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_QR_Scan_Screen_Viewed);
                break;
            case R.id.cameraInstallQrSearchFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_QR_Search_Screen_Viewed);
                break;
            case R.id.cameraInstallVideoVerificationFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Viewed);
                break;
            case R.id.cameraInstallWebCameraSubscriptionFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Web_Upgrade_Screen_Viewed);
                break;
            default:
                // do nothing
        }
    }

    @Override
    protected void logScreenDurationEvent(int destinationId, String screenName) {

        // Stays null for any destination not listed, and then nothing is logged.
        AnalyticsEvent screenDuration = null;
        switch (destinationId) {
            case R.id.cameraInstallFreeTrialFragment:
                screenDuration = AnalyticsEvent.Camera_Setup_Duration_Free_Trial;
                break;
            case R.id.cameraInstallQrConnectedFragment:
                screenDuration = AnalyticsEvent.Camera_Setup_Duration_Connected;
                break;
            case R.id.cameraInstallQrScanFragment:
                screenDuration = AnalyticsEvent.Camera_Setup_Duration_QR_Scan;
                break;
            case R.id.cameraInstallQrSearchFragment:
                screenDuration = AnalyticsEvent.Camera_Setup_Duration_QR_Search;
                break;
            case R.id.cameraInstallVideoVerificationFragment:
                screenDuration = AnalyticsEvent.Camera_Setup_Duration_VV;
                break;
            case R.id.cameraInstallWebCameraSubscriptionFragment:
                screenDuration = AnalyticsEvent.Camera_Setup_Duration_Web_Upgrade;
                break;
        }
        if (screenDuration != null) {
            // Whole seconds since getScreenViewStartTime, truncated by integer division.
            long seconds = (System.currentTimeMillis() - getScreenViewStartTime()) / 1000;
            Analytics.logCameraSetupDuration(screenDuration, seconds, screenName);
        }
    }
}
