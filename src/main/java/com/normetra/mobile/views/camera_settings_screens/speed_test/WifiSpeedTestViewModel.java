/*
 * Runs a camera's wifi speed test, grades the outcome and saves a new picture quality. setData
 * must run first, because the test and the save both read the stored camera and managers without
 * checks. startWifiSpeedTest turns the manager's callback into a UI state and keeps the returned
 * metrics. The rating getters read those metrics and grade signal and upload speed against fixed
 * thresholds. The summary and the help rows are built from those grades. A picture quality change
 * is applied to the camera's settings at once and undone if the save fails; a successful save is
 * published on pictureQualityLiveData.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestMetrics;
import com.normetra.mobile.models.enums.CameraConnectionStrength;
import com.normetra.mobile.models.enums.SsCameraResolution;
import com.normetra.mobile.network.manager.camera_settings.CameraSettingsSaveManager;
import com.normetra.mobile.network.manager.camera_speed_test.WifiSpeedTestManager;
import com.normetra.mobile.network.manager.camera_speed_test.WifiSpeedTestResponseError;
import com.normetra.mobile.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WifiSpeedTestViewModel extends ViewModel {
    private SsCamera camera;
    private WifiSpeedTestMetrics wifiSpeedTestMetrics;
    /**
     * Stays null until the first success or failure callback; after that it holds the latest
     * outcome.
     */
    @Nullable private WifiSpeedTestUIState wifiSpeedTestUIState;
    private WifiSpeedTestManager wifiSpeedTestManager;
    private CameraSettingsSaveManager cameraSettingsSaveManager;

    private final MutableLiveData<SsCameraResolution> pictureQualityLiveData = new MutableLiveData<>();


    /**
     * The RSSI bounds are inclusive lower limits: -50 grades STRONG, -55 is still STRONG, -60 is
     * MODERATE and -75 is WEAK.
     */
    private static final int GOOD_SIGNAL_STRENGTH_MIN_VALUE = -55; // aka "strong"
    private static final int FAIR_SIGNAL_STRENGTH_MIN_VALUE = -70; // aka "moderate"

    /**
     * These bounds apply to the value after Utility.bytesToMegabits and are inclusive: 2.0 is
     * STRONG, 1.8 is MODERATE and 1.2 is WEAK.
     */
    private static final double GOOD_UPLOAD_SPEED_MIN_VALUE = 2.0;
    private static final double FAIR_UPLOAD_SPEED_MIN_VALUE = 1.5;


    public void setData(
            SsCamera camera,
            WifiSpeedTestManager wifiSpeedTestManager,
            CameraSettingsSaveManager cameraSettingsSaveManager) {
        this.camera = camera;
        this.wifiSpeedTestManager = wifiSpeedTestManager;
        this.cameraSettingsSaveManager = cameraSettingsSaveManager;
    }

    /**
     * Each call returns a new LiveData, so an observer sees only the outcome of its own run. The
     * outcome is also kept on the view model for getWifiSpeedTestUIState.
     */
    public LiveData<WifiSpeedTestUIState> startWifiSpeedTest() {
        final MutableLiveData<WifiSpeedTestUIState> resultLiveData = new MutableLiveData<>();

        wifiSpeedTestManager.startSpeedTest(camera.getUuid(), new WifiSpeedTestManager.WifiSpeedTestListener() {
            @Override
            public void onSpeedTestCompleted(WifiSpeedTestMetrics wifiSpeedTestMetrics) {
                // The metrics are stored before the state is posted, so an observer reacting to
                // SUCCESS can already read the rating getters.
                WifiSpeedTestViewModel.this.wifiSpeedTestMetrics = wifiSpeedTestMetrics;
                wifiSpeedTestUIState = WifiSpeedTestUIState.SUCCESS;
                resultLiveData.setValue(wifiSpeedTestUIState);
            }

            @Override
            public void onSpeedTestFailed(WifiSpeedTestResponseError e) {
                handleWifiSpeedTestResponseError(resultLiveData, e);
            }
        });

        return resultLiveData;
    }

    /**
     * Reduces the manager's errors to four UI categories.
     */
    private void handleWifiSpeedTestResponseError(MutableLiveData<WifiSpeedTestUIState> resultLiveData, WifiSpeedTestResponseError error) {
        switch (error) {
            case CAMERA_NOT_FOUND:
                wifiSpeedTestUIState = WifiSpeedTestUIState.CAMERA_NOT_FOUND;
                break;
            // A camera that is still waking up is shown the same way as an offline one.
            case CAMERA_IS_WAKING_UP:
            case CAMERA_IS_OFFLINE:
                wifiSpeedTestUIState = WifiSpeedTestUIState.CAMERA_OFFLINE;
                break;
            // A busy camera, a competing stream and another test all appear to the user as the
            // camera being in use.
            case CAMERA_IS_BUSY:
            case INTERRUPTED_BY_STREAMING:
            case ANOTHER_TEST_IN_PROGRESS:
            case STREAMING_IN_PROGRESS:
                wifiSpeedTestUIState = WifiSpeedTestUIState.CAMERA_IN_USE;
                break;
            case CANNOT_REACH_TEST_SERVER:
            case UNKNOWN_ERROR:
            case TIMEOUT:
                wifiSpeedTestUIState = WifiSpeedTestUIState.SOMETHING_WENT_WRONG;
                break;
            default:
        }

        // For an error not named above, the field keeps its earlier value, and that is what gets
        // posted.
        resultLiveData.setValue(wifiSpeedTestUIState);
    }

    public void cancelWifiSpeedTest() {
        // The null check lets cancel run even if setData was never called.
        if (wifiSpeedTestManager != null) wifiSpeedTestManager.cancelSpeedTest();
    }

    public WifiSpeedTestMetrics getWifiSpeedTestMetrics() {
        return wifiSpeedTestMetrics;
    }

    @Nullable
    public WifiSpeedTestUIState getWifiSpeedTestUIState() {
        return wifiSpeedTestUIState;
    }

    public SsCamera getCamera() {
        return camera;
    }

    @Nullable
    public CameraConnectionStrength getSummaryConditionState() {
        CameraConnectionStrength signalStrengthState = getSignalStrengthState();
        CameraConnectionStrength videoHealthState = getUploadSpeedState();

        if (signalStrengthState == null || videoHealthState == null) return null;

        if (signalStrengthState == CameraConnectionStrength.WEAK
                || videoHealthState == CameraConnectionStrength.WEAK) return CameraConnectionStrength.WEAK;

        if (signalStrengthState == CameraConnectionStrength.MODERATE
                || videoHealthState == CameraConnectionStrength.MODERATE) return CameraConnectionStrength.MODERATE;

        return CameraConnectionStrength.STRONG;
    }

    @Nullable
    public CameraConnectionStrength getSignalStrengthState() {
        // Null means no test has completed or the camera reported no RSSI.
        if (wifiSpeedTestMetrics == null || wifiSpeedTestMetrics.getRssi() == null) return null;
        int rssi = wifiSpeedTestMetrics.getRssi();

        if (rssi >= GOOD_SIGNAL_STRENGTH_MIN_VALUE) return CameraConnectionStrength.STRONG;
        if (rssi >= FAIR_SIGNAL_STRENGTH_MIN_VALUE) return CameraConnectionStrength.MODERATE;
        return CameraConnectionStrength.WEAK;
    }

    /**
     * Reads the stored metrics directly, so call it only after a SUCCESS result.
     */
    public String getSignalStrengthStringValue() {
        return String.valueOf(wifiSpeedTestMetrics.getRssi());
    }

    /**
     * Like the RSSI string, this needs metrics from a completed test.
     */
    public String getUploadSpeedStringValue() {
        // DecimalFormat "0.##" keeps at most two decimals and drops trailing zeros, so 1.5 shows
        // as "1.5", 2.0 as "2" and 0.5 as "0.5".
        double uploadSpeedMegabytes = Utility.bytesToMegabits(wifiSpeedTestMetrics.getUploadSpeed());
        return new DecimalFormat("0.##").format(uploadSpeedMegabytes);
    }

    @Nullable
    public CameraConnectionStrength getUploadSpeedState() {
        // As with RSSI, null covers both a missing test and a missing upload figure.
        if (wifiSpeedTestMetrics == null || wifiSpeedTestMetrics.getUploadSpeed() == null) return null;

        double uploadSpeed = Utility.bytesToMegabits(wifiSpeedTestMetrics.getUploadSpeed());

        if (uploadSpeed >= GOOD_UPLOAD_SPEED_MIN_VALUE) return CameraConnectionStrength.STRONG;
        if (uploadSpeed >= FAIR_UPLOAD_SPEED_MIN_VALUE) return CameraConnectionStrength.MODERATE;
        return CameraConnectionStrength.WEAK;
    }

    /**
     * Picks troubleshooting rows from the two grades. The list is empty when either grade is
     * unknown or both are STRONG. A STRONG signal with slower upload gives internet and router
     * upgrades. A weaker signal always gives placement and extender rows. The resolution row is
     * added only when upload is not STRONG and the camera is not already at 480p.
     */
    public List<HelpSectionRowItem> getHelpSectionRowItems() {
        List<HelpSectionRowItem> itemsList = new ArrayList<>();

        if (getSignalStrengthState() == null || getUploadSpeedState() == null) {
            return itemsList;
        }

        // Each getter call recomputes the grade from the same stored metrics, so the values match
        // the null check above.
        switch (getSignalStrengthState()) {
            case STRONG:
                switch (getUploadSpeedState()) {
                    case STRONG:
                        break;
                    case MODERATE:
                    case WEAK:
                        itemsList.add(HelpSectionRowItem.UPGRADE_YOUR_INTERNET);
                        itemsList.add(HelpSectionRowItem.UPGRADE_YOUR_ROUTER);

                        if (canReduceVideoResolution()) {
                            itemsList.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        break;
                }
                break;
            case MODERATE:
            case WEAK:
                switch (getUploadSpeedState()) {
                    case STRONG:
                        itemsList.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        itemsList.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);
                        break;
                    case MODERATE:
                    case WEAK:
                        itemsList.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        itemsList.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);

                        if (canReduceVideoResolution()) {
                            itemsList.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        break;
                }
                break;
        }

        return itemsList;
    }

    /**
     * Reads the camera's current settings, so the reduce row is hidden once the quality is
     * RESOLUTION_480_P.
     */
    private boolean canReduceVideoResolution() {
        return camera.getCameraSettings().getPictureQuality() != SsCameraResolution.RESOLUTION_480_P;
    }

    public LiveData<SsCameraResolution> getPictureQualityLiveData() {
        return pictureQualityLiveData;
    }

    /**
     * Returns a new LiveData per call: true once the server accepts the settings, false once it
     * rejects them.
     */
    public LiveData<Boolean> onPictureQualityItemSelected(final SsCameraResolution selectedResolution) {
        final MutableLiveData<Boolean> saveLiveData = new MutableLiveData<>();

        final String cameraUuid = camera.getUuid();
        final CameraSettings cameraSettings = camera.getCameraSettings();
        final SsCameraResolution previousResolution = cameraSettings.getPictureQuality();
        // The camera's settings object itself is changed before the save is confirmed, so a failed
        // save restores the previous quality on the in-memory camera.
        cameraSettings.setPictureQuality(selectedResolution);

        cameraSettingsSaveManager.saveCameraSettings(cameraUuid,
                cameraSettings,
                new CameraSettingsSaveManager.SaveListener() {
                    @Override
                    public void onSaveSuccess(CameraSettings cameraSettings) {
                        // The settings object returned by the save replaces the one that was
                        // edited above.
                        camera.setCameraSettings(cameraSettings);

                        saveLiveData.setValue(true);
                        // pictureQualityLiveData changes only after a confirmed save, so its
                        // observers never see a rejected choice.
                        pictureQualityLiveData.setValue(selectedResolution);
                    }

                    @Override
                    public void onSaveFail() {
                        cameraSettings.setPictureQuality(previousResolution);
                        saveLiveData.setValue(false);
                    }
                });

        return saveLiveData;
    }
}
