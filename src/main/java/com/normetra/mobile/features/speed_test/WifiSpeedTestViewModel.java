/*
 * Runs a Wi-Fi speed test for one camera and turns the result into screen state.
 * startWifiSpeedTest hands the camera and source to WifiSpeedTestManager. The listener stores the
 * returned metrics and a WifiSpeedTestUIState. The getters then grade RSSI and upload speed into
 * CameraConnectionStrength values, which feed the summary, help tips, icons and analytics events.
 * setData must run before any method that reads camera, and the string getters and click handlers
 * read the metrics directly, so they need a completed test. A second flow lowers the camera's
 * picture quality: initReduceVideoQualityUiState seeds a LiveData state,
 * onPictureQualityItemSelected sends new settings through DevicesRepository, and private helpers
 * move that state through loading, success or failure.
 */
package com.normetra.mobile.features.speed_test;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.data.network.manager.camera_speed_test.WifiSpeedTestManager;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContentfulResolver;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootScreenType;
import com.normetra.mobile.features.speed_test.analytics.SpeedTestAnalytics;
import com.normetra.mobile.features.speed_test.video_quality.ReduceVideoQualityUiState;
import com.normetra.mobile.features.speed_test.video_quality.ResolutionUpdateResult;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestMetrics;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestResponseError;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCameraSettings;
import com.normetra.mobile.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WifiSpeedTestViewModel extends ViewModel {
    /**
     * Upload thresholds in megabits per second, compared against the converted upload speed: at
     * least 2.0 grades STRONG, at least 1.5 grades MODERATE, and anything lower grades WEAK.
     */
    private static final double FAIR_UPLOAD_SPEED_MIN_VALUE = 1.5d;
    private static final double GOOD_UPLOAD_SPEED_MIN_VALUE = 2.0d;
    /**
     * Set only in onSpeedTestCompleted, so it stays null until a test succeeds, and the previous
     * result is kept after a failed run.
     */
    private WifiSpeedTestMetrics wifiSpeedTestMetrics;
    /**
     * Holds the last outcome, either SUCCESS or the value mapped from an error; getCameraIconState
     * treats null as SOMETHING_WENT_WRONG.
     */
    private WifiSpeedTestUIState wifiSpeedTestUIState;
    private SsCamera camera;
    private SpeedTestSource source;
    private final MutableLiveData<SsCameraResolution> pictureQualityLiveData = new MutableLiveData<>();
    private final MutableLiveData<ReduceVideoQualityUiState> mReduceVideoQualityUiStateLiveData = new MutableLiveData<>();

    /**
     * Not final because setWifiSpeedTestManager can swap it after construction;
     * cancelWifiSpeedTest checks it for null before use.
     */
    private WifiSpeedTestManager wifiSpeedTestManager;
    private final SpeedTestAnalytics speedTestAnalytics;
    private final DevicesRepository devicesRepository;

    public WifiSpeedTestViewModel(
        DevicesRepository devicesRepository,
        WifiSpeedTestManager wifiSpeedTestManager,
        SpeedTestAnalytics speedTestAnalytics
    ) {
        this.devicesRepository = devicesRepository;
        this.wifiSpeedTestManager = wifiSpeedTestManager;
        this.speedTestAnalytics = speedTestAnalytics;
    }

    /**
     * Must be called before startWifiSpeedTest and the camera-based getters.
     * onPictureQualityItemSelected also calls it again with the camera re-read from the
     * repository, so later checks see the new settings.
     */
    public void setData(SsCamera camera, SpeedTestSource source) {
        this.camera = camera;
        this.source = source;
    }

    public void setWifiSpeedTestManager(WifiSpeedTestManager wifiSpeedTestManager) {
        this.wifiSpeedTestManager = wifiSpeedTestManager;
    }

    /**
     * Each call returns a new LiveData, which gets its value only when the manager calls the
     * listener back. Because setValue is used, those callbacks have to arrive on the main thread.
     */
    public LiveData<WifiSpeedTestUIState> startWifiSpeedTest() {
        MutableLiveData<WifiSpeedTestUIState> resultLiveData = new MutableLiveData<>();
        wifiSpeedTestManager.startSpeedTest(
            camera,
            source,
            new WifiSpeedTestManager.WifiSpeedTestListener() {
                @Override
                public void onSpeedTestCompleted(WifiSpeedTestMetrics wifiSpeedTestMetrics, long duration) {
                    // The metrics are stored before the summary is computed, because
                    // getSummaryConditionState reads this field; if the order were reversed,
                    // analytics would get the previous test's grade or null.
                    WifiSpeedTestViewModel.this.wifiSpeedTestMetrics = wifiSpeedTestMetrics;
                    wifiSpeedTestUIState = WifiSpeedTestUIState.SUCCESS;
                    speedTestAnalytics.onSpeedTestSuccess(camera, duration, source, getSummaryConditionState());
                    resultLiveData.setValue(wifiSpeedTestUIState);
                }
                @Override
                public void onSpeedTestFailed (WifiSpeedTestResponseError wifiSpeedTestError) {
                    WifiSpeedTestViewModel.this.handleWifiSpeedTestResponseError(resultLiveData, wifiSpeedTestError);
                }
            }
        );
        return resultLiveData;
    }

    private void handleWifiSpeedTestResponseError(
        MutableLiveData<WifiSpeedTestUIState> data,
        WifiSpeedTestResponseError wifiSpeedTestError
    ) {
        // Folds the manager's error codes into four screen states. Waking up counts as offline,
        // and busy, streaming or a concurrent test all count as in use.
        switch (wifiSpeedTestError) {
            case CAMERA_NOT_FOUND:
                wifiSpeedTestUIState = WifiSpeedTestUIState.CAMERA_NOT_FOUND;
                break;
            case CAMERA_IS_WAKING_UP:
            case CAMERA_IS_OFFLINE:
                wifiSpeedTestUIState = WifiSpeedTestUIState.CAMERA_OFFLINE;
                break;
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
            // Any error code not listed leaves wifiSpeedTestUIState unchanged, so the LiveData
            // receives the previous state, which is null if no earlier test finished.
            default:
        }
        data.setValue(wifiSpeedTestUIState);
    }

    public void cancelWifiSpeedTest() {
        if (wifiSpeedTestManager != null) {
            wifiSpeedTestManager.cancelSpeedTest();
        }
    }

    public WifiSpeedTestMetrics getWifiSpeedTestMetrics() {
        return wifiSpeedTestMetrics;
    }

    public WifiSpeedTestUIState getWifiSpeedTestUIState() {
        return wifiSpeedTestUIState;
    }

    public SsCamera getCamera() {
        return camera;
    }

    public SpeedTestSource getSource() {
        return source;
    }

    public int getCameraIllustration() {
        return SsCameraModelExtKt.getIllustration(camera.getModel());
    }

    /**
     * Substitutes SOMETHING_WENT_WRONG for a missing state, so the overload below returns the
     * model's error bubble instead of failing on null.
     */
    public int getCameraIconState() {
        SsCameraModel model = camera.getModel();
        WifiSpeedTestUIState wifiTestState = wifiSpeedTestUIState == null ? WifiSpeedTestUIState.SOMETHING_WENT_WRONG : wifiSpeedTestUIState;
        return getCameraIconState(model, wifiTestState);
    }

    public int getCameraIconState(
        SsCameraModel cameraModel,
        WifiSpeedTestUIState wifiTestState
    ) {
        // The offline icon is the same for every model and is checked before the model switch. It
        // comes from the compose_ui R, while the per-model icons come from the app module's R.
        if (wifiTestState == WifiSpeedTestUIState.CAMERA_OFFLINE) {
            return R.drawable.ic_wifi_bubble_error;
        }

        // Only CAMERA_IN_USE picks the busy bubble; every other state, SUCCESS included, picks the
        // error bubble. Models not listed return 0.
        boolean cameraInUse = wifiTestState == WifiSpeedTestUIState.CAMERA_IN_USE;
        switch (cameraModel) {
            case SIMPLICAM:
                return cameraInUse ? com.normetra.mobile.R.drawable.ic_simplicam_bubble_busy : com.normetra.mobile.R.drawable.ic_simplicam_bubble_error;
            case DOORBELL:
                return cameraInUse ? com.normetra.mobile.R.drawable.ic_doorbell_bubble_busy : com.normetra.mobile.R.drawable.ic_doorbell_bubble_error;
            case OLYMPUS:
                return cameraInUse ? com.normetra.mobile.R.drawable.ic_olympus_bubble_busy : com.normetra.mobile.R.drawable.ic_olympus_bubble_error;
            case SCOUT_INDOOR_BATTERY:
                return cameraInUse ? com.normetra.mobile.R.drawable.ic_scout_bubble_busy : com.normetra.mobile.R.drawable.ic_scout_bubble_error;
            case SHIELD_BATTERY_OUTDOOR:
                return cameraInUse ? com.normetra.mobile.R.drawable.ic_shield_bubble_busy : com.normetra.mobile.R.drawable.ic_shield_bubble_error;
            default:
                return 0;
        }
    }

    public int getErrorSecondaryButtonText() {
        // During onboarding the secondary error button offers to skip the test; from any other
        // source it offers learn more.
        return source == SpeedTestSource.ONBOARDING ? com.normetra.mobile.R.string.skip_for_now : com.normetra.mobile.R.string.underline_learn_more;
    }

    /**
     * Combines the two grades by taking the worse one. For example, STRONG signal with MODERATE
     * upload gives MODERATE, and any WEAK gives WEAK. If either grade is null, because there are
     * no metrics or a field is missing, the result is null.
     */
    public CameraConnectionStrength getSummaryConditionState() {
        CameraConnectionStrength strength = getSignalStrengthState();
        CameraConnectionStrength uploadSpeed = getUploadSpeedState();

        if (strength == null || uploadSpeed == null) {
            return null;
        }

        if (strength == CameraConnectionStrength.WEAK || uploadSpeed == CameraConnectionStrength.WEAK) {
            return CameraConnectionStrength.WEAK;
        } else if (strength == CameraConnectionStrength.MODERATE || uploadSpeed == CameraConnectionStrength.MODERATE) {
            return CameraConnectionStrength.MODERATE;
        } else {
            return CameraConnectionStrength.STRONG;
        }
    }

    public CameraConnectionStrength getSignalStrengthState() {
        if (wifiSpeedTestMetrics == null || wifiSpeedTestMetrics.getRssi() == null) {
            return null;
        }
        // Models that can pair to a base station are graded on the Samsara RSSI scale; all others
        // use the standard RSSI scale from CameraConnectionStrength.
        if (camera.getModel().isPairableToBS()) {
            return CameraConnectionStrength.Companion.fromSamsaraRSSI(wifiSpeedTestMetrics.getRssi());
        } else {
            return CameraConnectionStrength.Companion.fromRSSI(wifiSpeedTestMetrics.getRssi());
        }
    }

    public String getSignalStrengthStringValue() {
        return String.valueOf(wifiSpeedTestMetrics.getRssi());
    }

    /**
     * Converts the stored upload value with Utility.bytesToMegabits and formats it with at most
     * two decimals and no trailing zeros, so 2.0 shows as "2" and 1.567 as "1.57".
     */
    public String getUploadSpeedStringValue() {
        double uploadSpeedMbits = Utility.bytesToMegabits(wifiSpeedTestMetrics.getUploadSpeed());
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(uploadSpeedMbits);
    }

    public CameraConnectionStrength getUploadSpeedState() {
        if (wifiSpeedTestMetrics == null || wifiSpeedTestMetrics.getUploadSpeed() == null) {
            return null;
        }
        // Uses the same conversion as the display string, so the grade matches the number shown.
        // For example, 1.8 Mbps fails the 2.0 check and passes the 1.5 check, giving MODERATE.
        double uploadSpeedMbps = Utility.bytesToMegabits(wifiSpeedTestMetrics.getUploadSpeed());
        if (uploadSpeedMbps >= GOOD_UPLOAD_SPEED_MIN_VALUE) {
            return CameraConnectionStrength.STRONG;
        } else if (uploadSpeedMbps >= FAIR_UPLOAD_SPEED_MIN_VALUE) {
            return CameraConnectionStrength.MODERATE;
        } else {
            return CameraConnectionStrength.WEAK;
        }
    }

    /**
     * Builds ordered tips from the signal and upload grades. With no metrics it returns an empty
     * list, and STRONG with STRONG also gives an empty list. The reduce-resolution tip is added
     * only when canReduceVideoResolution finds a lower supported resolution. For example, WEAK
     * signal with STRONG upload gives only device placement and Wi-Fi extender.
     */
    public List<HelpSectionRowItem> getHelpSectionRowItems() {
        List<HelpSectionRowItem> helpSectionRowItems = new ArrayList<>();
        if (getSignalStrengthState() == null || getUploadSpeedState() == null) {
            return helpSectionRowItems;
        }

        // The grades are recomputed on each call instead of cached; they cannot change in between
        // because nothing here writes the metrics or the camera.
        switch (getSignalStrengthState()) {
            case WEAK:
                switch (getUploadSpeedState()) {
                    case STRONG:
                        helpSectionRowItems.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        helpSectionRowItems.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);
                        break;
                    case MODERATE:
                    case WEAK:
                        helpSectionRowItems.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        helpSectionRowItems.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);
                        if (canReduceVideoResolution()) {
                            helpSectionRowItems.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        helpSectionRowItems.add(HelpSectionRowItem.TRY_ANOTHER_NETWORK);
                        break;
                }

                break;
            case MODERATE:
                switch (getUploadSpeedState()) {
                    case STRONG:
                        helpSectionRowItems.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        helpSectionRowItems.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);
                        break;
                    case MODERATE:
                        helpSectionRowItems.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        helpSectionRowItems.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);
                        if (canReduceVideoResolution()) {
                            helpSectionRowItems.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        break;
                    case WEAK:
                        helpSectionRowItems.add(HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT);
                        helpSectionRowItems.add(HelpSectionRowItem.SETUP_WIFI_EXTENDER);
                        if (canReduceVideoResolution()) {
                            helpSectionRowItems.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        helpSectionRowItems.add(HelpSectionRowItem.TRY_ANOTHER_NETWORK);
                        break;
                }
                break;
            case STRONG:
                switch (getUploadSpeedState()) {
                    case STRONG:
                        break;
                    case MODERATE:
                        helpSectionRowItems.add(HelpSectionRowItem.UPGRADE_YOUR_INTERNET);
                        helpSectionRowItems.add(HelpSectionRowItem.UPGRADE_YOUR_ROUTER);
                        if (canReduceVideoResolution()) {
                            helpSectionRowItems.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        break;
                    case WEAK:
                        helpSectionRowItems.add(HelpSectionRowItem.UPGRADE_YOUR_INTERNET);
                        helpSectionRowItems.add(HelpSectionRowItem.UPGRADE_YOUR_ROUTER);
                        if (canReduceVideoResolution()) {
                            helpSectionRowItems.add(HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION);
                        }
                        helpSectionRowItems.add(HelpSectionRowItem.TRY_ANOTHER_NETWORK);
                        break;
                }
        }
        return helpSectionRowItems;
    }

    /**
     * Returns true when at least one supported resolution sorts below the current picture quality
     * by compareTo. An empty list returns false. The current quality is read from the camera's
     * settings, so it reflects the last setData.
     */
    private boolean canReduceVideoResolution() {
        SsCameraResolution currentResolution = camera.getCameraSettings().getPictureQuality();
        List<SsCameraResolution> supportedVideoResolutions = camera.getSupportedFeatures().getSupportedResolutions();
        if (!CollectionUtils.isEmpty(supportedVideoResolutions)) {
            for (SsCameraResolution res : supportedVideoResolutions) {
                if (currentResolution.compareTo(res) > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public LiveData<SsCameraResolution> getPictureQualityLiveData() {
        return pictureQualityLiveData;
    }

    /**
     * Selecting the resolution already recorded in the UI state does nothing. Otherwise the state
     * is set to loading, and the camera's current settings are converted to protobuf with only the
     * picture quality replaced, then sent to the repository.
     */
    public void onPictureQualityItemSelected(SsCameraResolution newResolution) {
        ReduceVideoQualityUiState currentState = mReduceVideoQualityUiStateLiveData.getValue();

        if (currentState != null && currentState.getSelectedResolution() == newResolution) {
            return;
        }

        onReduceVideoQualityLoading();

        // The uuid is captured before the async call because the completion lambda's own camera
        // parameter hides the field.
        final String cameraUuid = camera.getUuid();

        PbCameraSettings settings = PbConvertersKt.toPb(camera.getCameraSettings())
            .toBuilder()
            .setPictureQuality(PbConvertersKt.toPb(newResolution))
            .build();

        // On error, the failure result carries the requested resolution so the screen can offer a
        // retry with it. On success, the camera is re-read from the repository, and if it is
        // missing that is also reported as a failure.
        devicesRepository.updateCameraFuture(cameraUuid, settings)
            .whenComplete((camera, err) -> {
                if (err != null) { // failure
                    onReduceVideoQualityFailure(new ResolutionUpdateResult.Failure(newResolution));
                } else { // success
                    SsCamera updatedCamera = DevicesRepositoryExtKt.getCameraByUuid(devicesRepository, cameraUuid);
                    if (updatedCamera != null) {
                        setData(updatedCamera, source);
                        onVideoQualityUpdated(newResolution);
                    } else {
                        onReduceVideoQualityFailure(new ResolutionUpdateResult.Failure(newResolution));
                        Timber.w("The updated camera has disappeared from the repository!");
                    }

                    // Runs on every non-error completion, even when the re-read camera was missing
                    // and a failure was just reported.
                    pictureQualityLiveData.setValue(newResolution);
                }
            });
    }

    /**
     * Goes through the same path as a fresh selection, including the same-resolution guard and the
     * loading state.
     */
    public void retryVideoQualityUpdate(SsCameraResolution resolution) {
        onPictureQualityItemSelected(resolution);
    }

    @SuppressWarnings("unused")
    public LiveData<ReduceVideoQualityUiState> reduceVideoQualityUiStateLiveData() {
        return mReduceVideoQualityUiStateLiveData;
    }

    /**
     * Must run before a selection is made; otherwise the loading, success and failure helpers find
     * a null state and do nothing. It throws if the camera lacks supported resolutions or a
     * current picture quality.
     */
    public void initReduceVideoQualityUiState() {
        SsCamera camera = this.camera;
        List<SsCameraResolution> supportedResolutions = camera
            .getSupportedFeatures()
            .getSupportedResolutions();
        SsCameraResolution selectedResolution = camera
            .getCameraSettings()
            .getPictureQuality();

        if (supportedResolutions == null || selectedResolution == null) {
            throw new IllegalStateException();
        }

        ReduceVideoQualityUiState state = new ReduceVideoQualityUiState(
            supportedResolutions,
            selectedResolution,
            false,
            ResolutionUpdateResult.Idle.INSTANCE
        );
        mReduceVideoQualityUiStateLiveData.setValue(state);
    }

    /**
     * Called after the screen has consumed a success or failure, to turn off loading and reset the
     * result to Idle so it is not shown again.
     */
    public void onResolutionUpdateResultHandled() {
        ReduceVideoQualityUiState state = mReduceVideoQualityUiStateLiveData.getValue();
        if (state == null) {
            return;
        }
        ReduceVideoQualityUiState newState = state.copyCompat(false, ResolutionUpdateResult.Idle.INSTANCE);
        mReduceVideoQualityUiStateLiveData.setValue(newState);
    }

    /**
     * Like the other state helpers, this does nothing until initReduceVideoQualityUiState has set
     * a state.
     */
    private void onReduceVideoQualityLoading() {
        ReduceVideoQualityUiState state = mReduceVideoQualityUiStateLiveData.getValue();
        if (state == null) {
            return;
        }
        ReduceVideoQualityUiState newState = state.copyCompat(true);
        mReduceVideoQualityUiStateLiveData.setValue(newState);
    }

    /**
     * Records the new resolution as the selection together with Success, which lets the
     * same-resolution guard skip re-selecting it.
     */
    private void onVideoQualityUpdated(SsCameraResolution newResolution) {
        ReduceVideoQualityUiState state = mReduceVideoQualityUiStateLiveData.getValue();
        if (state == null) {
            return;
        }
        ReduceVideoQualityUiState newState = state.copyCompat(
            false,
            newResolution,
            ResolutionUpdateResult.Success.INSTANCE
        );
        mReduceVideoQualityUiStateLiveData.setValue(newState);
    }

    /**
     * Clears loading and stores the failure with its requested resolution; the rest of the state
     * is left to copyCompat.
     */
    private void onReduceVideoQualityFailure(ResolutionUpdateResult.Failure lastResult) {
        ReduceVideoQualityUiState state = mReduceVideoQualityUiStateLiveData.getValue();
        if (state == null) {
            return;
        }
        ReduceVideoQualityUiState newState = state.copyCompat(false, lastResult);
        mReduceVideoQualityUiStateLiveData.setValue(newState);
    }

    public void onSpeedTestAbandoned() {
        speedTestAnalytics.onSpeedTestAbandoned(camera, source);
    }

    /**
     * Each click event sends the raw upload and RSSI values with their grades, so these handlers
     * need metrics from a completed test.
     */
    public void onResolutionTipClicked() {
        speedTestAnalytics.onResolutionTipClicked(camera, source, wifiSpeedTestMetrics.getUploadSpeed(), getUploadSpeedState(), wifiSpeedTestMetrics.getRssi(), getSignalStrengthState());
    }

    public void onTryAnotherNetworkClicked() {
        speedTestAnalytics.onTryAnotherNetworkClicked(camera, source, wifiSpeedTestMetrics.getUploadSpeed(), getUploadSpeedState(), wifiSpeedTestMetrics.getRssi(), getSignalStrengthState());
    }

    public void onUseThisConnectionClicked() {
        speedTestAnalytics.onUseThisConnectionClicked(camera, source, wifiSpeedTestMetrics.getUploadSpeed(), getUploadSpeedState(), wifiSpeedTestMetrics.getRssi(), getSignalStrengthState());
    }

    public void onTryAnotherLocationClicked() {
        speedTestAnalytics.onTryAnotherLocationClicked(camera, source, wifiSpeedTestMetrics.getUploadSpeed(), getUploadSpeedState(), wifiSpeedTestMetrics.getRssi(), getSignalStrengthState());
    }

    public void onRetrySpeedTestClicked() {
        speedTestAnalytics.onRetrySpeedTestClicked(camera, source, wifiSpeedTestMetrics.getUploadSpeed(), getUploadSpeedState(), wifiSpeedTestMetrics.getRssi(), getSignalStrengthState());
    }

    /**
     * The first value is the good-signal minimum and the second is the fair minimum. The scale is
     * chosen by isPairedToBaseStation on the supported features, not by the model check that
     * getSignalStrengthState uses.
     */
    public Pair<Integer, Integer> getSignalBounds() {
        if (camera.getSupportedFeatures().isPairedToBaseStation()) {
            return Pair.create(
                CameraConnectionStrength.Companion.getGoodSignalStrengthMinValueSamsara(),
                CameraConnectionStrength.Companion.getFairSignalStrengthMinValueSamsara()
            );
        } else {
            return Pair.create(
                CameraConnectionStrength.Companion.getGoodSignalStrengthMinValue(),
                CameraConnectionStrength.Companion.getFairSignalStrengthMinValue()
            );
        }
    }

    /**
     * Looks up the poor-connection troubleshooting content id for this camera's model.
     */
    public String getTroubleshootId() {
        return CameraTroubleshootContentfulResolver
            .getIdByScreenType(
                TroubleshootScreenType.POOR_CONNECTION,
                camera.getModel()
            );
    }
}
