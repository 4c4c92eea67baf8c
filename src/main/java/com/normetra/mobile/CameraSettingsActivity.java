/*
 * Android screen for viewing and editing the settings of the cameras on the current subscription.
 * It moves through a camera list, a details page and several drill-down pages. The camera list is
 * loaded over REST on each resume, and one camera is chosen by uuid. A snapshot of that camera's
 * server settings is kept so edits to the live settings object can be detected. Those edits,
 * together with a pending video verification flag compared against the subscription's stored flag,
 * decide whether Save is enabled and whether back navigation asks before discarding. Saving camera
 * settings, saving the flag and deleting a camera each use their own asynchronous call, with a
 * blocker dialog or a retry snackbar.
 */
package com.normetra.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.data.model.WrapCameras;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.enums.SsCameraResolution;
import com.normetra.mobile.models.enums.SsSettingsValue;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SnappedIntervalSeekbar;
import com.normetra.mobile.views.ToolbarActionButton;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingPrivacyShutterControlsPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsDetailsPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsDoorbellVolumeDrilldown;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsListPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsMotionDetectionPage;
import com.normetra.mobile.views.camera_settings_screens.CameraSettingsNightVisionPage;
import com.normetra.mobile.views.camera_settings_screens.camera_install.CameraInstallActivity;
import com.normetra.mobile.CameraTroubleshootActivity;
import com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot.TroubleshootOption;
import com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot.TroubleshootSource;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

/**
 * The base activity provides the screen switching (setCurrentScreen, goForwardToScreen,
 * goBackToScreen) and the toolbar helpers that the overrides below extend with camera-specific
 * bookkeeping.
 */
public class CameraSettingsActivity extends SSSettingsBaseActivity {

    private final static String TAG = CameraSettingsActivity.class.getSimpleName();
    /**
     * Result extra read in onActivityResult for the speed-test request only. Its value is cast to
     * SsCameraResolution and written into both the snapshot and the live settings.
     */
    public static final String PICTURE_QUALITY_UPDATE_KEY = "picture_quality_update_key";

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null before that call. The
     * pages are compared by identity against the current screen to pick toolbar titles and to
     * start or stop live playback.
     */
    @BindView(R.id.camera_settings_list_cameras) protected CameraSettingsListPage cameraSettingsListPage;
    @BindView(R.id.camera_settings_privacy_shutter) protected CameraSettingPrivacyShutterControlsPage cameraSettingsPrivacyShutterPage;
    @BindView(R.id.camera_settings_details) protected CameraSettingsDetailsPage cameraSettingsDetailsPage;
    @BindView(R.id.camera_settings_doorbell_volume_drilldown) protected CameraSettingsDoorbellVolumeDrilldown cameraSettingsDoorbellVolumeDrilldown;
    @BindView(R.id.camera_settings_motion_detection) protected CameraSettingsMotionDetectionPage cameraSettingsMotionDetectionPage;
    @BindView(R.id.camera_settings_night_vision_page) protected CameraSettingsNightVisionPage mCameraSettingsNightVisionPage;
    /**
     * Pseudo-screen shown when the camera list fails to load. setCurrentScreen never records it in
     * currentScreen, and onBackPressed finishes the activity while it is showing.
     */
    @BindView(R.id.settings_failed_retry) protected View cameraSettingRetryLayout;
    @BindView(R.id.camera_settings_loading) protected ProgressBar loading;

    /**
     * onActivityResult tells results apart by these codes, so the two values must stay different
     * from each other.
     */
    public static final int TROUBLESHOOT_REQUEST_CODE = 1525;
    public static final int SPEED_TEST_REQUEST_CODE = 1524;

    /**
     * Camera uuid passed in the launch intent. It is used once, after the first successful list
     * load, and then set to null so later refreshes do not jump back to the details page.
     */
    private String cameraUuidIntentExtra;
    /**
     * Mirror of the page being shown, except that the retry layout is never stored here. After a
     * reload succeeds, setCurrentScreen(currentScreen) can bring back the page that was open
     * before the failure.
     */
    private View currentScreen;
    /**
     * Last known server state of selectedCamera's settings. equals against the live settings
     * detects edits, revertCameraSettings restores from it, and a successful save replaces it with
     * the response body.
     */
    private CameraSettings networkCameraSettings;
    private NormeTraRestService restClient;
    /**
     * Used for the camera settings post and the camera delete. restClient, assigned in onCreate,
     * handles the camera list and the video verification opt-in.
     */
    private final SsAppHubRestService appHubClient = NormeTraRestClient.getAppHubRestService();
    /**
     * videoVerificationEnabled holds the switch value not yet saved and is compared against the
     * subscription's stored flag. activityZoneItemSelected is set when activity zones change and
     * is read and cleared by broadcastSurveyEvents.
     */
    private boolean videoVerificationEnabled, activityZoneItemSelected = false;
    /**
     * The pages edit selectedCamera.getCameraSettings() in place. Those live settings are what
     * Save posts and what the change check compares.
     */
    private SsCamera selectedCamera;
    private List<SsCamera> cameraList;
    /**
     * Last network-error snackbar. It is kept so haveSettingsChanged can dismiss it once nothing
     * differs from the saved state.
     */
    private Snackbar snackbar;
    /**
     * Created at the end of onCreate and shown while camera settings or the opt-in flag are being
     * saved.
     */
    private AlertDialog blockerDialog;

    /**
     * Builds the base intent with the app's shared extras. With no camera extras it opens on the
     * list page.
     */
    public static Intent create(@NonNull SSSimpleBaseActivity activity) {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        return activity.putNormeTraExtras(intent);
    }

    /**
     * A true exitCameraSettings makes onCreate open on the details page. The uuid is only resolved
     * to a camera after the list has loaded.
     */
    public static Intent createWithCameraUuid(@NonNull SSSimpleBaseActivity activity, @NonNull String cameraUuid, @NonNull Boolean exitCameraSettings) {
        // Create an intent for this activity that will be returned
        final Intent intent = create(activity);

        // Create extra for camera uuid
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid);
        // onCreate reads this flag with a default of false, so passing false behaves like create
        // plus a uuid: the list loads first, then the screen moves forward to details.
        intent.putExtra(activity.getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS), exitCameraSettings);
        // Clear any activities stacked on top of an existing instance of this activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Retry action for the failed list load. When the new request succeeds, getCameraList calls
     * setCurrentScreen(currentScreen), which hides the retry layout again.
     */
    @OnClick(2131362344)
    protected void retryGetCamera() {
        getCameraList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_settings);

        ButterKnife.bind(this);
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        setToolbarActionButtonEnabled(false);

        Intent intent = this.getIntent();
        if(intent.hasExtra(getString(R.string.EXTRA_CAMERA_UUID))) {
            cameraUuidIntentExtra = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        }

        restClient = NormeTraRestClient.getService();
        initCameraSettingsPageListeners();

        // Starting from the stored flag makes haveSubscriptionSettingsChanged false until the user
        // flips the switch.
        videoVerificationEnabled = getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getCopsOptIn();

        // The details page is shown at once only when the exit flag is true. Otherwise the list is
        // shown and onResume's list load may move forward to details for the intent uuid.
        if (intent.hasExtra(getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS)) && intent.getBooleanExtra(getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS), false)) {
            setCurrentScreen(cameraSettingsDetailsPage);
        } else {
            setCurrentScreen(cameraSettingsListPage);
        }

        // Created last, and only used by the save methods, which run after onCreate has returned.
        blockerDialog = UiUtils.createBlockerDialog(this);
    }

    @Override
    protected void onClickSave() {
        hideKeyboard();
        if (haveCameraSettingsChanged()) {
            saveCameraSettings();
        }
        if (haveSubscriptionSettingsChanged()) {
            saveVideoVerificationSettings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (selectedCamera != null) {
            initCameraSettingsPagesWithData();
        }

        getCameraList();
        if (getCurrentScreen() == cameraSettingsMotionDetectionPage && selectedCamera != null) {
            cameraSettingsMotionDetectionPage.launchLivePlayback(selectedCamera);
        }
    }

    @Override
    protected void onPause() {
        cleanupResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (blockerDialog != null) {
            blockerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called once from onCreate after binding. Most callbacks either change screens or call
     * haveSettingsChanged to refresh the Save button from the latest edits.
     */
    private void initCameraSettingsPageListeners() {
        cameraSettingsListPage.setCameraSettingsListListener(new CameraSettingsListPage.CameraSettingsListListener() {

            @Override
            public void onCameraRowItemSelected(@NonNull String cameraUuid) {
                // Selecting the camera first fills every page with its data before the details
                // page is shown.
                initCameraSettings(cameraUuid);
                goForwardToScreen(cameraSettingsDetailsPage);
            }

            @Override
            public void onVideoVerificationRowSwitchToggled(boolean checked) {
                // Only records the pending value. Nothing is sent until Save, and
                // haveSettingsChanged enables Save when it differs from the stored flag.
                videoVerificationEnabled = checked;
                haveSettingsChanged();
            }
        });

        cameraSettingsDetailsPage.setCameraSettingsDetailsListener(new CameraSettingsDetailsPage.CameraSettingsDetailsListener() {
            @Override
            public void onCameraNameChanged(@Nullable String updatedCameraName) {
                // The name itself is not stored here. The check compares selectedCamera's settings
                // with the snapshot, so only what the page has written into those settings counts.
                haveSettingsChanged();
            }

            @Override
            public void onPrivacyShutterItemClicked() {
                goForwardToScreen(cameraSettingsPrivacyShutterPage);
            }

            @Override
            public void onMotionDetectionItemClicked() {
                // The screen is switched first so that, when the deferred layout callback in
                // initMotionDetectionPage runs, currentScreen is the motion page and the full
                // setup, including live playback, is done.
                goForwardToScreen(cameraSettingsMotionDetectionPage);
                initMotionDetectionPage();
            }

            @Override
            public void onDoorbellChimeVolumeItemClicked() {
                goForwardToScreen(cameraSettingsDoorbellVolumeDrilldown);
                initDoorbellChimeVolumeDrilldown();
            }

            @Override
            public void onNotificationsEnableButtonClicked() {
                launchApplicationNotificationManager();
            }

            @Override
            public void onWifiNetworkItemClicked() {
                // Cameras paired to a base station only get an information dialog. Any other
                // camera opens the Wi-Fi reconfiguration flow in CameraInstallActivity.
                if (CameraFeatureUtility.isPairedToABaseStation(selectedCamera)) {
                    UiUtils.getDialogBuilder(CameraSettingsActivity.this)
                            .setMessage(R.string.wifi_network_battery_camera_dialog_message)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show();
                } else {
                    Intent intent =
                            CameraInstallActivity
                                    .reconfigureWifi(CameraSettingsActivity.this, selectedCamera);
                    startActivity(intent);
                }
            }

            @Override
            public void onConnectionCheckItemClicked() {
                launchConnectionCheckPage();
            }

            @Override
            public void onCameraSettingsChanged() {
                haveSettingsChanged();
            }

            @Override
            public void onPictureQualitySettingsChanged() {
                // Picture quality edits go through the same change check as every other camera
                // setting.
                onCameraSettingsChanged();
            }

            @Override
            public void onTroubleshootItemClicked() {
                // Started for a result so that onActivityResult can pass the chosen
                // TroubleshootOption to troubleshootingDone.
                Intent intent =
                        CameraTroubleshootActivity
                                .create(CameraSettingsActivity.this, TroubleshootSource.SETTINGS,
                                        selectedCamera.getCameraSettings().getCameraName(),
                                        selectedCamera.getUuid(),
                                        selectedCamera.getCameraSettings().getWifiSsid(),
                                        selectedCamera.getModel()
                                );
                startActivityForResult(intent, TROUBLESHOOT_REQUEST_CODE);
            }

            @Override
            public void onRemoveCameraItemClicked() {
                showCameraRemoveConfirmationDialog();
            }

            @Override
            public void onNightVisionPageItemClick() {
                // The night vision page is filled with the camera before it is shown.
                mCameraSettingsNightVisionPage.initNightVisionPage(selectedCamera);
                goForwardToScreen(mCameraSettingsNightVisionPage);
            }
        });

        // Each mode is written as one of two resource strings: checked gives setting_open and
        // unchecked gives setting_closed_alarm_only. The strings go straight into the live
        // settings, and the change check then compares them with the snapshot.
        cameraSettingsPrivacyShutterPage.setShutterStateChangeListener(new CameraSettingPrivacyShutterControlsPage.ShutterStateChangeListener() {

            @Override
            public void onHomeCheckChanged(boolean checked) {
                if(checked) {
                    selectedCamera.getCameraSettings().setShutterHome(getResources().getString(R.string.setting_open));
                } else {
                    selectedCamera.getCameraSettings().setShutterHome(getResources().getString(R.string.setting_closed_alarm_only));
                }
                haveSettingsChanged();
            }

            @Override
            public void onAwayCheckChanged(boolean checked) {
                if(checked) {
                    selectedCamera.getCameraSettings().setShutterAway(getResources().getString(R.string.setting_open));
                } else {
                    selectedCamera.getCameraSettings().setShutterAway(getResources().getString(R.string.setting_closed_alarm_only));
                }
                haveSettingsChanged();
            }

            @Override
            public void onOffCheckChanged(boolean checked) {
                if(checked) {
                    selectedCamera.getCameraSettings().setShutterOff(getResources().getString(R.string.setting_open));
                } else {
                    selectedCamera.getCameraSettings().setShutterOff(getResources().getString(R.string.setting_closed_alarm_only));
                }
                haveSettingsChanged();
            }
        });

        cameraSettingsMotionDetectionPage.setMotionDetectionChangeListener(new CameraSettingsMotionDetectionPage.MotionDetectionChangeListener() {

            @Override
            public void onMotionDetectionSettingsChanged() {
                haveSettingsChanged();
            }

            @Override
            public void onNotificationsEnableButtonClicked() {
                launchApplicationNotificationManager();
            }

            @Override
            public void onMotionEventsSwitchClicked(boolean isSwitchChecked) {
                // Only mirrors the switch onto the details page row. Change detection for the
                // motion page runs through onMotionDetectionSettingsChanged.
                cameraSettingsDetailsPage.updateMotionDetectionItemValue(isSwitchChecked);
            }
        });

        mCameraSettingsNightVisionPage.setNightVisionChangeListener(new CameraSettingsNightVisionPage.NightVisionChangeListener() {
            @Override
            public void onNightVisionSettingsChanged() {
                haveSettingsChanged();
            }

            @Override
            public void onNightVisionSwitchClicked(@NonNull SsSettingsValue mode, boolean canClick) {
                // Copies the chosen mode and its clickable state onto the details page row so both
                // pages show the same value.
                cameraSettingsDetailsPage.setNightVisionItemValue(mode, canClick);
            }
        });
    }

    private void showCameraNotFoundDialog() {
        // Not cancelable, so the only way out is OK, which starts the dashboard.
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
                .setTitle(R.string.camera_not_found_error_header)
                .setMessage(R.string.camera_not_found_error_body)
                .setPositiveButton(R.string.ok, (dialog, id) -> goToDashboard())
                .setCancelable(false)
                .create());
    }

    private void goToDashboard(){
        startActivity(DashboardActivity.createNew(this));
    }

    /**
     * Posts the pending opt-in flag for the current sid. On success the subscription's stored flag
     * is updated, which clears the pending change. On any failure a retry snackbar and a dialog
     * are shown together; the dialog either retries or discards.
     */
    private void saveVideoVerificationSettings() {
        blockerDialog.show();

        Call<Void> call = restClient.postCopsOptIn(getCurrentSid(), videoVerificationEnabled);
        // Retrying re-enters the whole method, so the blocker dialog is shown again for the new
        // request.
        final View.OnClickListener snackbarActionRetryListener = v -> saveVideoVerificationSettings();

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                blockerDialog.hide();
                if (response.isSuccessful()) {
                    UiUtils.showSnackbar(CameraSettingsActivity.this, getCurrentScreen(), R.string.saved, null, null, Snackbar.LENGTH_LONG);
                    // This local write is what makes haveSubscriptionSettingsChanged false,
                    // because it compares against this stored flag.
                    getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().setCopsOptIn(videoVerificationEnabled);
                    haveSettingsChanged();
                } else {
                    showNetworkErrorSnackbar(snackbarActionRetryListener);
                    FirebaseCrashlytics.getInstance().log(TAG + " Video Verification failed with response code " + response.code());
                    showVideoVerificationFailedDialog();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                blockerDialog.hide();
                showNetworkErrorSnackbar(snackbarActionRetryListener);
                Log.e(TAG, "Enable video verification failed");
                showVideoVerificationFailedDialog();
            }
        });
    }

    public void showVideoVerificationFailedDialog() {
        // Back or an outside touch counts the same as the negative button: the pending flag is
        // discarded.
        new AlertDialog.Builder(CameraSettingsActivity.this, R.style.ssDialogTheme)
            .setTitle(R.string.an_error_occured)
            .setMessage(R.string.video_verification_error_message)
            .setNegativeButton(R.string.video_verification_error_negative_button_text, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                discardVideoVerificationChange();
            })
            .setPositiveButton(R.string.video_verification_error_positive_button_text, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                saveVideoVerificationSettings();
            })
            .setOnCancelListener(dialogInterface -> discardVideoVerificationChange())
            .create()
            .show();
    }

    /**
     * Resets the pending flag to the stored one, refreshes Save, and reloads the list so the list
     * page is rebuilt from the subscription.
     */
    private void discardVideoVerificationChange() {
        videoVerificationEnabled = getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getCopsOptIn();
        haveSettingsChanged();
        getCameraList();
    }

    /**
     * Drops the camera from the cached subscription for the current sid. An empty uuid or a null
     * user or subscription list changes nothing. Only the first camera with a matching uuid is
     * removed, because of the break.
     */
    private void removeCameraFromSubscription(@NonNull String cameraUuid) {
        if (cameraUuid != null && !cameraUuid.isEmpty() && getSsUser() != null) {

            List<SsSubscription> subscriptions = getSsUser().getSubscriptions();
            if (subscriptions != null) {

                if (getIntent() != null) {
                    for (SsSubscription subscription : subscriptions) {
                        String sid = subscription.getSid();

                        if (getCurrentSid().equals(sid)) {
                            List<SsCamera> cameralist = subscription.getLocation().getSystem().getCameras();
                            Iterator<SsCamera> it = cameralist.iterator();
                            while (it.hasNext()) {
                                if (cameraUuid.equals(it.next().getUuid())) {
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException from the list while it is
                                    // being traversed.
                                    it.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void cleanupResources() {
        // Playback runs only on the motion page, so that is the only page that needs stopping.
        if (getCurrentScreen() == cameraSettingsMotionDetectionPage) {
            cameraSettingsMotionDetectionPage.stopLivePlayback();
        }
    }

    @Override
    public void onBackPressed() {
        loading.setVisibility(View.GONE);
        if (getCurrentScreen() == cameraSettingRetryLayout) {
            finish();
        } else if (((currentScreen == cameraSettingsDetailsPage) && haveCameraSettingsChanged()) ||
                (currentScreen == cameraSettingsListPage) && haveSubscriptionSettingsChanged())
        {
            UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
                    .setMessage(R.string.settings_unsaved_exit_attempt)
                    .setPositiveButton(R.string.leave_button_text, ((dialog, which) -> {
                        broadcastSurveyEvents();
                        revertCameraSettings();
                        haveSettingsChanged();
                        // Inside this lambda, super still refers to the activity's base class, so
                        // the base back handling runs only after Leave is chosen.
                        super.onBackPressed();
                    }))
                    .setNegativeButton(R.string.stay_button_text, null)
                    .create());
        } else {
            // Leaving the details page is one of the points where pending activity-zone survey
            // events are sent.
            if (currentScreen == cameraSettingsDetailsPage) {
                broadcastSurveyEvents();
            }

            hideKeyboard();
            super.onBackPressed();
        }
    }

    @Override
    public void setCurrentScreen(final View currentScreen) {
        super.setCurrentScreen(currentScreen);
        if (currentScreen != cameraSettingRetryLayout) {
            this.currentScreen = currentScreen;
            cameraSettingRetryLayout.setVisibility(View.GONE);
        } else {
            this.currentScreen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void goForwardToScreen(View nextScreen) {
        // currentScreen is updated after the base switch, and only then are the toolbar and scroll
        // updated for the new page.
        super.goForwardToScreen(nextScreen);
        this.currentScreen = nextScreen;
        setCameraSettingsScreenElements(nextScreen);
    }

    @Override
    protected void goBackToScreen(View previousScreen) {
        // Checks the page being left before currentScreen is overwritten, so playback stops when
        // navigating back from the motion page.
        super.goBackToScreen(previousScreen);
        if (this.currentScreen == cameraSettingsMotionDetectionPage) {
            cameraSettingsMotionDetectionPage.stopLivePlayback();
        }
        this.currentScreen = previousScreen;
        setCameraSettingsScreenElements(previousScreen);
    }

    private void revertCameraSettings() {
        // Puts the snapshot values back into the live settings, then rebuilds the snapshot from
        // them with the CameraSettings constructor, the same way initCameraSettings does, so later
        // edits compare against a separate object.
        if ((selectedCamera != null) && (networkCameraSettings != null)) {
            selectedCamera.getCameraSettings().updateSettings(networkCameraSettings);
            networkCameraSettings = new CameraSettings(selectedCamera.getCameraSettings());
        }
    }

    private void restartActivity() {
        // The activity restarts from its own launch intent without the camera extras, so it
        // reopens on the camera list.
        finish();
        // The launch intent is reused, so every other extra it carries, such as those added by
        // putNormeTraExtras, stays in place.
        Intent intent = getIntent();
        intent.removeExtra(getString(R.string.EXTRA_CAMERA_UUID));
        intent.removeExtra(getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS));
        startActivity(intent);
    }

    /**
     * Called after the base navigation, so getCurrentScreen already returns the new page. Every
     * branch leaves Save shown with the same flag and runs haveSettingsChanged; only the title
     * changes, and an unknown page gets an empty title.
     */
    private void setCameraSettingsScreenElements(View nextScreen) {
        if (getCurrentScreen() == cameraSettingsListPage) {
            setToolbarTitle(getString(R.string.camera_settings_list_page_header_text));
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                        false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        } else if (getCurrentScreen() == cameraSettingsDetailsPage) {
            setToolbarTitle(getString(R.string.camera_settings_details_page_header_text));
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                    false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        } else if (getCurrentScreen() == cameraSettingsDoorbellVolumeDrilldown) {
            setToolbarTitle(getString(R.string.camera_settings_base_station_chime));
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                    false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        } else if (getCurrentScreen() == cameraSettingsPrivacyShutterPage) {
            setToolbarTitle(getString(R.string.camera_settings_privacy_shutter));
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                    false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        } else if (getCurrentScreen() == cameraSettingsMotionDetectionPage) {
            setToolbarTitle(getString(R.string.camera_settings_motion_detection_page_header_text));
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                    false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        } else if (getCurrentScreen() == mCameraSettingsNightVisionPage) {
            setToolbarTitle(getString(R.string.camera_settings_night_vision));
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                    false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        } else {
            setToolbarTitle("");
            displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE,
                        false);
            setToolbarActionButtonVisibility(true);
            haveSettingsChanged();
        }

        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            // Any view's token works here because all views in the activity share one window. The
            // keyboard is hidden only when something has focus.
            imm.hideSoftInputFromWindow(nextScreen.getWindowToken(), 0);
        }

        // Detail pages scroll back to the top when entered, while the list keeps its scroll
        // position.
        if (nextScreen instanceof ScrollView && nextScreen != cameraSettingsListPage) {
            ((ScrollView) nextScreen).scrollTo(0, 0);
        }
    }

    /**
     * True when either the camera settings or the opt-in flag differ from their saved values, and
     * the result drives the Save button. Example: turning the opt-in switch on and then off again
     * makes the pending value equal the stored one, so this returns false, disables Save and
     * dismisses any error snackbar.
     */
    public boolean haveSettingsChanged() {
        boolean haveSettingsChanged = haveCameraSettingsChanged() || haveSubscriptionSettingsChanged();
        setToolbarActionButtonEnabled(haveSettingsChanged);

        if (!haveSettingsChanged) {
            if(snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        }

        return haveSettingsChanged;
    }

    private boolean haveCameraSettingsChanged() {
        // Stays false until a camera has been selected and its snapshot taken. Equality is
        // whatever CameraSettings.equals defines.
        if ((selectedCamera != null) && (networkCameraSettings != null)) {
            return !selectedCamera.getCameraSettings().equals(networkCameraSettings);
        }

        return false;
    }

    private boolean haveSubscriptionSettingsChanged() {
        // True only when the switch value differs from the flag stored on the current sid's
        // subscription location.
        return getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getCopsOptIn() != videoVerificationEnabled;
    }

    /**
     * Needs a non-null selectedCamera; onResume checks this before calling. The shutter page also
     * gets whether the location has a base station.
     */
    private void initCameraSettingsPagesWithData() {
        SsSubscription selectedSubscription = getSsUser().getSubscriptionForSid(getCurrentSid());
        cameraSettingsDetailsPage.initializePageForCamera(selectedCamera, selectedSubscription);
        cameraSettingsPrivacyShutterPage.initializePageForCamera(locationHasBaseStation(), selectedCamera.getCameraSettings());
        initMotionDetectionPage();
    }

    private void initMotionDetectionPage() {
        // The work waits for the next global layout so the page has been laid out. The listener
        // removes itself, so each call runs once. Outside the motion page only
        // initializePageForCamera runs; the seekbars, zones and playback are set up only while the
        // motion page is the current screen.
        cameraSettingsMotionDetectionPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cameraSettingsMotionDetectionPage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                cameraSettingsMotionDetectionPage.initializePageForCamera(selectedCamera);
                if(currentScreen == cameraSettingsMotionDetectionPage){
                    cameraSettingsMotionDetectionPage.initializeSensitivitySeekbars(selectedCamera);
                    cameraSettingsMotionDetectionPage.setupActivityZonesPage(selectedCamera);
                    cameraSettingsMotionDetectionPage.launchLivePlayback(selectedCamera);
                    cameraSettingsMotionDetectionPage.setActivityZonesChangeListener(() -> {
                        activityZoneItemSelected = true;
                        haveSettingsChanged();
                    });
                }
            }
        });
    }

    private void initDoorbellChimeVolumeDrilldown() {
        // Progress 0, 1 and 2 map to OFF, LOW and MEDIUM, and any other value maps to HIGH, using
        // label index 3. Example: progress 2 sets SETTINGS_MEDIUM and shows labelValuesArray[2].
        // The label array therefore needs at least four entries.
        SnappedIntervalSeekbar.SeekbarProgressChangeListener seekbarProgressChangeListener = progress -> {
            String[] labelValuesArray = getResources().getStringArray(R.array.off_low_medium_high_labels);
            switch (progress) {
                case 0: // OFF
                    selectedCamera.getCameraSettings().setDoorbellChimeVolume(SsSettingsValue.SETTINGS_OFF);
                    cameraSettingsDetailsPage.updateDoorbellChimeVolumeItemValue(labelValuesArray[0]);
                    break;
                case 1: // LOW
                    selectedCamera.getCameraSettings().setDoorbellChimeVolume(SsSettingsValue.SETTINGS_LOW);
                    cameraSettingsDetailsPage.updateDoorbellChimeVolumeItemValue(labelValuesArray[1]);
                    break;
                case 2: // MEDIUM
                    selectedCamera.getCameraSettings().setDoorbellChimeVolume(SsSettingsValue.SETTINGS_MEDIUM);
                    cameraSettingsDetailsPage.updateDoorbellChimeVolumeItemValue(labelValuesArray[2]);
                    break;
                default: // HIGH
                    selectedCamera.getCameraSettings().setDoorbellChimeVolume(SsSettingsValue.SETTINGS_HIGH);
                    cameraSettingsDetailsPage.updateDoorbellChimeVolumeItemValue(labelValuesArray[3]);
            }
            haveSettingsChanged();
        };

        cameraSettingsDoorbellVolumeDrilldown.initDoorbellChimeVolumeRow(selectedCamera, seekbarProgressChangeListener);
    }

    private void getCameraList() {
        // Without a network there is only a toast: the retry layout is not shown and the current
        // page stays as it is.
        if (Utility.isNetworkAvailable(this)) {
            loading.setVisibility(View.VISIBLE);
            cameraSettingsListPage.resetPageForSubscriptionRefresh();

            restClient.getCamerasList(getCurrentSid()).enqueue(new Callback<WrapCameras>() {
                @Override
                public void onResponse(Call<WrapCameras> call,
                                       Response<WrapCameras> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getCameras() != null) {
                        loading.setVisibility(View.GONE);

                        cameraList = response.body().getCameras();
                        // Sorts the response list in place using SsCamera's natural ordering. The
                        // same list then becomes the subscription's camera list.
                        Collections.sort(cameraList);

                        SsSubscription subscription = getSsUser().getSubscriptionForSid(getCurrentSid());

                        if (subscription != null) {
                            subscription.getLocation().getSystem().setCameras(cameraList);
                            cameraSettingsListPage.setupCameraListItems(subscription);
                        }

                        // If the retry layout was showing, this hides it and brings back the last
                        // real page.
                        setCurrentScreen(currentScreen);
                        haveSettingsChanged();
                        // The intent uuid is consumed after its first successful load. The screen
                        // only moves forward when a camera was actually found.
                        if (cameraUuidIntentExtra != null) {
                            initCameraSettings(cameraUuidIntentExtra);
                            if(selectedCamera != null) {
                                goForwardToScreen(cameraSettingsDetailsPage);
                            }
                            cameraUuidIntentExtra = null;
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().log(response.toString());
                        failedToGetCameraList();
                    }
                }

                @Override
                public void onFailure(Call<WrapCameras> call, Throwable t) {
                    failedToGetCameraList();
                    FirebaseCrashlytics.getInstance().log("Failed to get subscription for sid " + getCurrentSid());
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Network is Unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    private void failedToGetCameraList() {
        // Resets the list page, hides the loading bar and shows the retry layout, while
        // currentScreen keeps the page to return to.
        cameraSettingsListPage.resetPageAfterSubscriptionRefreshFail();
        loading.setVisibility(View.GONE);
        setCurrentScreen(cameraSettingRetryLayout);
    }

    /**
     * Searches cameraList, which only a successful getCameraList fills, and stops at the first
     * uuid match.
     */
    private void initCameraSettings(@NonNull String cameraUuid) {
        for (SsCamera camera : cameraList) {
            if (camera.getUuid().equals(cameraUuid)) {
                selectedCamera = camera;
                break;
            }
        }

        if (selectedCamera == null) {
            goBackToScreen(cameraSettingsListPage);
            failedToGetCameraList();
        } else {
            // The snapshot is taken at selection time. Every later edit to the live settings is
            // measured against it.
            networkCameraSettings = new CameraSettings(selectedCamera.getCameraSettings());
            initCameraSettingsPagesWithData();
        }
    }

    private void showCameraRemoveConfirmationDialog() {
        UiUtils.showAndStyleDialog(new AlertDialog.Builder(this, R.style.ssDialogTheme)
                .setTitle(WordUtils.capitalize(getString(R.string.camera_settings_remove_camera)))
                .setMessage(R.string.camera_settings_remove_camera_confirmation)
                .setPositiveButton(R.string.remove_button_text, (dialog, id) -> removeCamera())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create());
    }

    /**
     * Deletes the camera through the app hub service. On success the local cache is updated and
     * the screen restarts. A failed response, a failed call or no network each show a snackbar
     * whose action retries the whole removal.
     */
    private void removeCamera() {
        final View.OnClickListener snackbarActionRetryListener = v -> removeCamera();
        if (Utility.isNetworkAvailable(this)) {
            appHubClient.deleteCamera(selectedCamera.getUuid()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        removeCameraAndRestart();
                    } else {
                        showNetworkErrorSnackbar(snackbarActionRetryListener);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    showNetworkErrorSnackbar(snackbarActionRetryListener);
                }
            });
        } else {
            showNetworkErrorSnackbar(snackbarActionRetryListener);
        }
    }

    private void removeCameraAndRestart() {
        this.removeCameraFromSubscription(selectedCamera.getUuid());
        // If no cameras are left for the sid, the activity finishes. Otherwise it restarts onto
        // the list without the removed camera.
        if (getSsUser().getCamerasForSid(getCurrentSid()).size() == 0) {
            finish();
        } else {
            restartActivity();
        }
    }

    private void saveCameraSettings() {
        final View.OnClickListener snackbarActionRetryListener = v -> saveCameraSettings();
        // Analytics are logged before the request, from the difference between the live settings
        // and the snapshot, so they are recorded even if the save then fails.
        if (Utility.isNetworkAvailable(this)) {
            logAnalytics();
            blockerDialog.show();
            appHubClient.postCameraSettings(selectedCamera.getUuid(), selectedCamera.getCameraSettings()).enqueue(new Callback<CameraSettings>() {
                @Override
                public void onResponse(Call<CameraSettings> call, Response<CameraSettings> response) {
                    if (response.isSuccessful()) {
                        UiUtils.showSnackbar(CameraSettingsActivity.this,
                                getCurrentScreen(), R.string.camera_settings_saved_text, null,
                                null, Snackbar.LENGTH_LONG);
                        broadcastSurveyEvents();

                        CameraSettings cameraSettings = response.body();

                        if(cameraSettings != null) {
                            // When the body is present, the response becomes the new snapshot and
                            // is also merged into the live settings, so the two compare equal.
                            // When the body is null, the snapshot is left unchanged and the change
                            // can remain pending.
                            networkCameraSettings = cameraSettings;
                            selectedCamera.getCameraSettings().updateSettings(cameraSettings);
                        }

                        // Reloads the list so the cached subscription and list page match the
                        // server after the save.
                        getCameraList();
                        haveSettingsChanged();
                        if (getCurrentScreen() == cameraSettingsMotionDetectionPage) {
                            // Playback is stopped and relaunched with selectedCamera after a save
                            // made on the motion page.
                            cameraSettingsMotionDetectionPage.stopLivePlayback();
                            cameraSettingsMotionDetectionPage.launchLivePlayback(selectedCamera);
                        }

                        // Save follows haveSettingsChanged, so it stays off when nothing differs
                        // from the saved state.
                        setToolbarActionButtonEnabled(haveSettingsChanged());
                        blockerDialog.hide();
                    } else {
                        showNetworkErrorSnackbar(snackbarActionRetryListener);
                        blockerDialog.hide();
                    }
                }

                @Override
                public void onFailure(Call<CameraSettings> call, Throwable t) {
                    // Also hides the loading bar on a transport failure. The blocker dialog is
                    // hidden on every outcome of the call.
                    loading.setVisibility(View.GONE);
                    showNetworkErrorSnackbar(snackbarActionRetryListener);
                    blockerDialog.hide();
                }
            });
        } else {
            showNetworkErrorSnackbar(snackbarActionRetryListener);
        }
    }

    private void logAnalytics() {
        // Each tracked field is compared with the snapshot, and every one that differs is logged
        // and reported with its new value. Needs a non-null snapshot; it is only called from
        // saveCameraSettings after changes were detected.
        if(!selectedCamera.getCameraSettings().getShutterOff().equals(networkCameraSettings.getShutterOff())) {
            Log.d(TAG, "Changed setting for 'shutterOff' from "
                    + networkCameraSettings.getShutterOff()
                    + " to "
                    + selectedCamera.getCameraSettings().getShutterOff());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Privacy_Shutter_Off_Changed,
                    selectedCamera.getCameraSettings().getShutterOff());
        }

        if(!selectedCamera.getCameraSettings().getShutterHome().equals(networkCameraSettings.getShutterHome())) {
            Log.d(TAG,
                    "Changed setting for 'shutterHome' from "
                            + networkCameraSettings.getShutterHome()
                            + " to "
                            + selectedCamera.getCameraSettings().getShutterHome());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Privacy_Shutter_Home_Changed,
                    selectedCamera.getCameraSettings().getShutterHome());
        }

        if(!selectedCamera.getCameraSettings().getShutterAway().equals(networkCameraSettings.getShutterAway())) {
            Log.d(TAG,
                    "Changed setting for 'shutterAway' from "
                            + networkCameraSettings.getShutterAway()
                            + " to "
                            + selectedCamera.getCameraSettings().getShutterAway());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Privacy_Shutter_Away_Changed,
                    selectedCamera.getCameraSettings().getShutterAway());
        }

        // The video flip is compared only when the live settings have a non-null value for it.
        if(selectedCamera.getCameraSettings().getVideoFlip() != null &&
                !selectedCamera.getCameraSettings().getVideoFlip().equals(networkCameraSettings.getVideoFlip())) {
            Log.d(TAG,
                    "Changed setting for 'videoFlip' from "
                            + networkCameraSettings.getVideoFlip().getVideoFlipped()
                            + " to "
                            + selectedCamera.getCameraSettings().getVideoFlip().getVideoFlipped());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Setting_Battery_Outdoor_Changed,
                    selectedCamera.getCameraSettings().getVideoFlip().getVideoFlipped() + "");
        }

        if(!selectedCamera.getCameraSettings().getStatusLight().equals(networkCameraSettings.getStatusLight())) {
            Log.d(TAG,
                    "Changed setting for 'statusLight' from "
                            + networkCameraSettings.getStatusLight().name()
                            + " to "
                            + selectedCamera.getCameraSettings().getStatusLight().name());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Setting_Status_Light_Changed,
                    selectedCamera.getCameraSettings().getStatusLight().name());
        }

        if(!selectedCamera.getCameraSettings().getNightVision().equals(networkCameraSettings.getNightVision())) {
            Log.d(TAG,
                    "Changed setting for 'nightVision' from "
                            + networkCameraSettings.getNightVision().name()
                            + " to "
                            + selectedCamera.getCameraSettings().getNightVision().name());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Setting_Night_Vision_Changed,
                    selectedCamera.getCameraSettings().getNightVision().name());
        }

        if(!selectedCamera.getCameraSettings().getAlarmState().equals(networkCameraSettings.getAlarmState())) {
            Log.d(TAG,
                    "Changed setting for 'spotlightFlashOnAlarm' from "
                            + networkCameraSettings.getAlarmState().getSpotlightFlashOnAlarm()
                            + " to "
                            + selectedCamera.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm());
            Analytics.logCameraSettingChange(
                    AnalyticsEvent.Camera_Setting_Flash_Spotlight_Changed,
                    selectedCamera.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm().toString());
        }
    }

    private void broadcastSurveyEvents() {
        // Runs only when activity zones were changed and a network is available; otherwise the
        // flag stays set for the next attempt. A zoning column count of exactly 6 picks variation
        // A and any other count picks B. A remote config boolean for that variation decides
        // whether the event is sent, and the flag is cleared either way.
        if (Utility.isNetworkAvailable(getBaseContext()) && activityZoneItemSelected) {
            SsUser user = getSsUser();
            String mSid = getCurrentSid();
            AnalyticsEvent analyticsEvent = selectedCamera.getCameraSettings().getVaZoningCols() == 6
                    ? AnalyticsEvent.Changed_Activity_Zones_Variation_A
                    : AnalyticsEvent.Changed_Activity_Zones_Variation_B;

            String remoteConfigKey = selectedCamera.getCameraSettings().getVaZoningCols() == 6
                    ? "changed_activity_zones_variation_a"
                    : "changed_activity_zones_variation_b";
            Boolean isBroadcastSurveyEvent = FirebaseRemoteConfig.getInstance().getBoolean(remoteConfigKey);

            if (isBroadcastSurveyEvent) {
                FeedbackUtility.sendEvent(this, analyticsEvent.name(), user, mSid);
            }
            activityZoneItemSelected = false;
        }
    }

    private void launchApplicationNotificationManager() {
        String packageName = getPackageName();

        Intent intent = new Intent();

        // From Android O onward, the app's own notification settings page is opened using the
        // package extra. Older versions open the app details page through a package URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
        }

        startActivity(intent);
    }

    private void launchConnectionCheckPage() {
        // Started for a result so that onActivityResult can apply the picture quality chosen in
        // the speed test.
        Intent intent = CameraSettingsSpeedTestActivity.create(this, selectedCamera.getUuid());
        startActivityForResult(intent, SPEED_TEST_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEED_TEST_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            SsCameraResolution updatedPictureQualityValue = (SsCameraResolution) data.getSerializableExtra(PICTURE_QUALITY_UPDATE_KEY);
            // Writing the same value into the snapshot and the live settings means picture quality
            // does not count as an unsaved change, since both sides match.
            networkCameraSettings.setPictureQuality(updatedPictureQualityValue);
            selectedCamera.getCameraSettings().setPictureQuality(updatedPictureQualityValue);
            haveSettingsChanged();
        } else if (requestCode == TROUBLESHOOT_REQUEST_CODE) {
            // A null data intent, for example when the user backs out, gives a null option, and
            // troubleshootingDone then does nothing.
            TroubleshootOption selectedOption = data != null ?
                    (TroubleshootOption) data
                            .getSerializableExtra("selected-option") : null;
            troubleshootingDone(selectedOption);
        }
    }

    private void showNetworkErrorSnackbar(View.OnClickListener onClickListener) {
        // The snackbar stays until it is dismissed, either by its action or by haveSettingsChanged
        // once nothing is pending. It is stored so that dismissal is possible.
        snackbar = UiUtils.showSnackbar(this, getCurrentScreen(), R.string.network_request_error_message_merge, R.string.network_request_error_action, onClickListener, Snackbar.LENGTH_INDEFINITE);
    }

    private void troubleshootingDone(@Nullable TroubleshootOption option) {
        // Maps the chosen troubleshoot option to a follow-up flow. Every path except STEADY_RED
        // also logs an action name through the analytics overload below.
        if (option == null) return;

        switch (option) {
            case STEADY_RED:
                // STEADY_RED restarts camera installation for the selected camera, and no
                // analytics action is logged for it.
                startActivity(CameraInstallActivity.createWithCamera(this, false, this.selectedCamera));
                break;

            case FLASHING_RED:
            case FLASHING_YELLOW:
                //try new pass again
                startActivity(CameraInstallActivity.reconfigureWifi(this, this.selectedCamera));
                logAnalytics(option, "retry_wifi_password");
                break;

            case STEADY_BLUE:
                // A connection test is offered only when a camera is selected.
                if (selectedCamera != null) {
                    startActivity(
                            CameraSettingsSpeedTestActivity.create(this, selectedCamera.getUuid()));
                    logAnalytics(option, "test_connection");
                } else {
                    logAnalytics(option, "ok");
                }
                break;

            default:
                //all ok, nothing to do here
                logAnalytics(option, "ok");
                break;
        }
    }

    /**
     * Reports the camera model name, the option name and the action string as one troubleshoot
     * detail event.
     */
    private void logAnalytics(TroubleshootOption option, String action) {
        Bundle params = new Bundle();
        params.putString("type", selectedCamera.getModel().name());
        params.putString("name", option.name());
        params.putString("action", action);
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, params);
    }

    @Override
    protected String getToolbarTitle() {
        return "Camera Settings";
    }
}
