/*
 * Backs the device-install flow: it tracks installed and unfinished devices, runs the panel's
 * test-and-name mode, routes the choose-device screen and queues dialogs for the UI. setData must
 * run first, because it supplies the sid and the TestAndNameManager and builds the device streams
 * that most getters and counters read. Installed-device updates feed one observer, which derives a
 * total count and two per-type count maps. Pairing events from the socket stream arrive through a
 * monitor job and are published as SensorPairedEvent values. Test-and-name requests move
 * mTestAndNameState from REQUESTING to ACTIVE or FAILURE; pause and resume move it through
 * INACTIVE.
 */
package com.normetra.mobile.features.device_onboarding;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.qualtrics.Feedback;
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.config.model.DeviceSetupContentType;
import com.normetra.mobile.data.models.extensions.DeviceSetupContentfulConfigExtKt;
import com.normetra.mobile.data.models.extensions.PbSensorTypeExtKt;
import com.normetra.mobile.data.models.extensions.SsCountryExtKt;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameState;
import com.normetra.mobile.data.repositories.AnalyticsRepository;
import com.normetra.mobile.data.repositories.AnalyticsRepositoryExtKt;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.features.add_devices.SensorPairedEvent;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResults;
import com.normetra.mobile.features.device_setup.device_setup_individual.DestinationBundle;
import com.normetra.mobile.network.data.PbCamera;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.data.PbSensorV3;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.utils.DevicesUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

public class DeviceInstallViewModel extends ViewModel {

    private final LocationDetailsRepository mLocationDetailsRepository;
    protected final AnalyticsRepository mAnalyticsRepository;
    private final RemoteConfigRepository mRemoteConfigRepository;
    private final Feedback mFeedback;
    private final GetAlarmStateUseCase mGetAlarmStateUseCase;
    private String mSid;

    private final DevicesRepository mDevicesRepository;
    private final EventsRepository mEventsRepository;
    private final String mLaunchFrom;

    /**
     * Coroutine job from the pairing monitor; setData cancels it before starting a new one, so
     * only one monitor pushes into newSensorAdded at a time.
     */
    private Job mSensorPairingMonitorJob;

    private TestAndNameManager mTestAndNameManager;
    private final MutableLiveData<LiveEvent<Boolean>> initTestAndNameLiveData = new MutableLiveData<>();
    /**
     * Only INACTIVE makes resumeTestAndName restart the mode; REQUESTING, ACTIVE and FAILURE are
     * left as they are.
     */
    private TestAndNameState mTestAndNameState = TestAndNameState.INACTIVE;
    private final MutableLiveData<LiveEvent<Boolean>> restartTestAndNameLiveData = new MutableLiveData<>();
    /**
     * Holds the latest pairing event; it is set back to null when a setup finishes or is canceled,
     * so observers must accept null.
     */
    private final MutableLiveData<SensorPairedEvent> newSensorAdded = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Object>> onTestAndNameModeExited = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<PbSensorType>> mDeviceAddedEvents = new MutableLiveData<>();
    /**
     * Starts as an empty list, and the same list instance is mutated and posted again each time a
     * dialog is queued.
     */
    private final MutableLiveData<List<DeviceInstallDialogEvent>> dialogEventLiveData = new MutableLiveData<>(new ArrayList<>());

    /*
     * True while the OTA screen is showing.
     */
    private boolean mInOTAScreen = false;
    private LiveData<List<PbSensorV3>> unfinishedSensorsLiveData;

    private final MutableLiveData<Integer> installedDevicesCountLiveData =
            new MutableLiveData<>(0);

    private final MutableLiveData<Map<PbSensorType, Integer>> sensorTypePanelCountLiveData =
            new MutableLiveData<>(new HashMap<>());

    /**
     * Count of installed devices per type for badging devices, with cameras grouped
     * by their grouped camera type.
     * See getSensorTypePanelCountLiveData()
     */
    private final MutableLiveData<Map<PbSensorType, Integer>> sensorTypeBadgeCountLiveData =
            new MutableLiveData<>(new HashMap<>());

    /**
     * An observer of the devices repository live data.
     */
    private final Observer<InstalledDevices> installedDevicesObserver = (devices) -> {
        // A null emission leaves all three derived values at their previous contents.
        if (devices != null) {
            installedDevicesCountLiveData.setValue(
                    devices.getCameras().size() + devices.getSensors().size()
            );
            // The panel map gives each camera its own per-model type, while the badge map folds
            // cameras into the doorbell group or SHIELD_BATTERY_OUTDOOR_CAMERA.
            sensorTypePanelCountLiveData.setValue(getInstalledDevicesTypeCount(devices, false));
            sensorTypeBadgeCountLiveData.setValue(getInstalledDevicesTypeCount(devices, true));
        }
    };
    private LiveData<InstalledDevices> installedDevicesLiveData;
    public static final String CHOOSE_DEVICE_TO_SET_UP_SCREEN = "choose_device_to_set_up_screen";
    public static final String PAIRING_DEVICE_SCREEN = "pairing_device_screen";

    @Nullable
    private BackendErrorSS3 mTestAndNameErrorResponse;
    private PbSensorType selectedDeviceType;

    public DeviceInstallViewModel(LocationDetailsRepository locationDetailsRepository,
                                  DevicesRepository devicesRepository,
                                  EventsRepository eventsRepository,
                                  GetAlarmStateUseCase getAlarmStateUseCase,
                                  AnalyticsRepository analyticsRepository,
                                  RemoteConfigRepository remoteConfigRepository,
                                  Feedback feedback,
                                  String launchFrom) {

        mLocationDetailsRepository = locationDetailsRepository;
        mDevicesRepository = devicesRepository;
        mEventsRepository = eventsRepository;
        mGetAlarmStateUseCase = getAlarmStateUseCase;
        mAnalyticsRepository = analyticsRepository;
        mRemoteConfigRepository = remoteConfigRepository;
        mFeedback = feedback;
        mLaunchFrom = launchFrom;
    }

    //This is used if a sensor_type is not filtered out by region in RegionUtility.java
    private static Set<PbSensorType> getPanelSensorTypes() {
        return SetsKt.setOf(PbSensorType.ENTRY_SENSOR,
                PbSensorType.MOTION_SENSOR,
                PbSensorType.GLASSBREAK_SENSOR,
                PbSensorType.WATER_SENSOR,
                PbSensorType.FREEZE_SENSOR,
                PbSensorType.SMOKE_CO_DETECTOR,
                PbSensorType.SMOKE_CO_LISTENER,
                PbSensorType.SMOKE_DETECTOR,
                PbSensorType.CO_DETECTOR,
                PbSensorType.PANIC_BUTTON,
                PbSensorType.SIREN,
                PbSensorType.BELL_BOX,
                PbSensorType.LOCK,
                getDoorbellType(), // grouped
                PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA,
                PbSensorType.KEYCHAIN_REMOTE,
                PbSensorType.KEYPAD);
    }

    private static PbSensorType getDoorbellType() {
        // The doorbell's group type depends on the Mockingbird debug flag, so the panel set and
        // camera grouping follow that flag as it reads at call time.
        return DeviceInstallViewModelExtKt.toGroupCameraType(PbSensorType.DOORBELL_CAMERA, DebugFlagUtils.isMockingbirdEnabled());
    }

    /**
     * Can be called again; the old observer and the old pairing job are detached first, so updates
     * from the previous sid stop reaching this ViewModel.
     */
    public void setData(String sid, TestAndNameManager testAndNameManager) {
        mSid = sid;
        mTestAndNameManager = testAndNameManager;

        if (installedDevicesLiveData != null) {
            installedDevicesLiveData.removeObserver(installedDevicesObserver);
        }

        // The installed-devices stream is built from the help-panel types, so it uses the current
        // location's country and the debug flags as they stand when setData runs.
        installedDevicesLiveData = InstalledDevicesFlowKt.installedDevicesLiveData(
                mDevicesRepository,
                CollectionsKt.toSet(getSensorTypesThatHaveHelpPanels()));
        // observeForever is not tied to a lifecycle, so the observer stays attached until the next
        // setData call or onCleared removes it.
        installedDevicesLiveData.observeForever(installedDevicesObserver);
      
        unfinishedSensorsLiveData = UnfinishedDevicesFlowKt.unfinishedDevicesLiveData(
                mDevicesRepository);

        if (mSensorPairingMonitorJob != null) {
            mSensorPairingMonitorJob.cancel(new CancellationException());
        }

        mSensorPairingMonitorJob = DeviceInstallViewModelExtKt.monitorSensorPairingEvents(
                this,
                mDevicesRepository,
                mLocationDetailsRepository,
                mEventsRepository.getSocketLinkEvents(),
                (event) -> {
                    // Every event is published, but only InitialPairing is logged, along with the
                    // paired sensor type.
                    newSensorAdded.setValue(event);
                    if (event instanceof SensorPairedEvent.InitialPairing) {
                        PbSensorType pairedSensorType =
                                ((SensorPairedEvent.InitialPairing) event).getType();
                        DeviceInstallViewModelExtKt.logWithLaunchFrom(this,
                                AnalyticsEvent.Device_Setup_Paired_Detected, mLaunchFrom,
                                pairedSensorType);
                    }

                    return Unit.INSTANCE;
                },
                () -> {
                    // Each exit emits a fresh LiveEvent, so one-shot observers see each exit once,
                    // even when exits repeat.
                    onTestAndNameModeExited.setValue(new LiveEvent<>(new Object()));
                    return Unit.INSTANCE;
                }
        );
    }

    public LiveData<LiveEvent<Boolean>> getInitTestAndNameLiveData() {
        return initTestAndNameLiveData;
    }

    public LiveData<LiveEvent<Boolean>> getRestartTestAndNameLiveData() {
        return restartTestAndNameLiveData;
    }

    public LiveData<List<PbSensorV3>> getUnfinishedSensorsLiveData() {
        return unfinishedSensorsLiveData;
    }

    public LiveData<Integer> getInstalledDevicesCountLiveData() {
        return installedDevicesCountLiveData;
    }


    /**
     * Live data map of sensor types to counts of installed devices corresponding to those
     * types for the sensor type panel.
     *
     * @return live data map of sensor type -> count
     */
    public LiveData<Map<PbSensorType, Integer>> getSensorTypePanelCountLiveData() {
        return sensorTypePanelCountLiveData;
    }

    /**
     * @return live data with map of device type -> count
     * @see DeviceInstallViewModel#getSensorTypePanelCountLiveData()
     */
    public LiveData<Map<PbSensorType, Integer>> getSensorTypeBadgeCountLiveData() {
        return sensorTypeBadgeCountLiveData;
    }

    /**
     * Devices are refreshed before test-and-name is requested, and the result goes to
     * initTestAndNameLiveData. restartTestAndNameMode skips the refresh and reports to
     * restartTestAndNameLiveData, so observers can tell a first start from a restart.
     */
    public void initForDeviceInstallStart() {
        mTestAndNameState = TestAndNameState.REQUESTING;
        DeviceInstallViewModelExtKt.refreshDevices(this, mDevicesRepository)
                .thenRun(() -> startTestAndNameMode(initTestAndNameLiveData));
    }

    public void restartTestAndNameMode() {
        mTestAndNameState = TestAndNameState.REQUESTING;
        startTestAndNameMode(restartTestAndNameLiveData);
    }

    private void startTestAndNameMode(final MutableLiveData<LiveEvent<Boolean>> liveData) {
        // Clears the error from the last attempt, so getTestAndNameErrorResponse describes only
        // the current request.
        mTestAndNameErrorResponse = null;

        mTestAndNameManager.initiateTestAndNameMode(mSid, new TestAndNameManager.InitiateListener() {
            @Override
            public void onTestAndNameModeInitiated() {
                liveData.setValue(new LiveEvent<>(true));
                mTestAndNameState = TestAndNameState.ACTIVE;
            }

            @Override
            public void onTestAndNameModeFail(BackendErrorSS3 errorResponse) {
                // The error is stored before the false event is set, so an observer that reacts to
                // false can read it at once.
                mTestAndNameErrorResponse = errorResponse;
                liveData.setValue(new LiveEvent<>(false));
                mTestAndNameState = TestAndNameState.FAILURE;
                AnalyticsRepositoryExtKt.logTestAndNameFailed(
                        mAnalyticsRepository,
                        errorResponse,
                        mLaunchFrom);
            }
        });
    }

    public LiveData<SensorPairedEvent> getNewSensorAddedLiveData() {
        return newSensorAdded;
    }

    public LiveData<LiveEvent<Object>> getOnTestAndNameModeExitedLiveData() {
        return onTestAndNameModeExited;
    }

    public LiveData<LiveEvent<PbSensorType>> deviceAddedEvents() {
        return mDeviceAddedEvents;
    }

    /**
     * Each call returns a new LiveData, which receives true when the manager reports the exit; no
     * failure value is ever set on it.
     */
    public LiveData<Boolean> exitTestAndNameMode() {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        mTestAndNameManager.exitTestAndNameMode(mSid, () -> liveData.setValue(true));

        return liveData;
    }

    @Nullable
    public BackendErrorSS3 getTestAndNameErrorResponse() {
        return mTestAndNameErrorResponse;
    }

    /**
     * Uses postValue for the added event but setValue to clear the paired state, so this must run
     * on the main thread.
     */
    public void deviceSetupComplete(PbSensorType deviceType) {
        mDeviceAddedEvents.postValue(new LiveEvent<>(deviceType));
        clearSensorAddedState();
    }

    private void clearSensorAddedState() {
        newSensorAdded.setValue(null);
    }

    public void deviceInstallCanceled() {
        clearSensorAddedState();
    }

    /**
     * The camera is reported under its grouped type, matching the badge counts rather than the
     * per-model panel counts.
     */
    private void newCamerasAdded(PbCameraModel cameraModel) {
        PbSensorType pbCameraType = getGroupedSensorTypeForCameraModel(cameraModel);
        mDeviceAddedEvents.postValue(new LiveEvent<>(pbCameraType));
    }

    /**
     * Reads the stream's current value directly, so setData must have run; before the first
     * emission the count is 0.
     */
    public int getInstalledDevicesCount() {
        InstalledDevices installedDevices = installedDevicesLiveData.getValue();
        if (installedDevices != null) {
            return installedDevices.getSensors().size()
                    + installedDevices.getCameras().size();
        } else {
            return 0;
        }
    }

    public boolean shouldShowInstalledDevicesPanel() {
        return getInstalledDevicesCount() > 0;
    }

    /**
     * Builds counts in an EnumMap, adding one per device under its type. For example, with
     * groupedTypes true, two DOORBELL cameras plus one camera of any other model give the doorbell
     * group 2 and SHIELD_BATTERY_OUTDOOR_CAMERA 1.
     */
    private Map<PbSensorType, Integer> getInstalledDevicesTypeCount(InstalledDevices installedDevices, boolean groupedTypes) {
        Map<PbSensorType, Integer> counts = new EnumMap<>(PbSensorType.class);
        List<PbSensorV3> sensors = installedDevices.getSensors();
        List<PbCamera> installedCameras = installedDevices.getCameras();

        for (PbSensorV3 sensor : sensors) {
            // Sensor variants are collapsed to their base type before counting.
            PbSensorType sensorType = PbSensorTypeExtKt.toBaseSensorType(sensor.getType());
            Integer count = counts.getOrDefault(sensorType, 0);
            count = count != null ? count : 0;
            counts.put(sensorType, count + 1);
        }

        for (PbCamera camera: installedCameras) {
            PbSensorType baseCameraType = groupedTypes ?
                    getGroupedSensorTypeForCameraModel(camera.getModel()) :
                    DevicesUtility.getSensorTypeForCameraModel(camera.getModel());
            // Cameras whose model has no matching sensor type are left out of the counts.
            if (baseCameraType != null) {
                Integer count = counts.get(baseCameraType) != null ? counts.get(baseCameraType) : 0;
                count += 1;
                counts.put(baseCameraType, count);
            }
        }
        return counts;
    }

    /**
     * @return location details appropriate sensors that have help panels
     */
    public List<PbSensorType> getSensorTypesThatHaveHelpPanels() {
        LocationDetails locationDetails = mLocationDetailsRepository.getCurrentLocation();
        SsCountry country = getLocationDetailsCountry();
        return DebugFlagUtils.filterSensorTypesThatCanBeViewedByDebugFlag(
                RegionUtility.filterPbDevicesByCountry(getPanelSensorTypes(), country, locationDetails));
    }

    public int getInstalledCamerasCount() {
        InstalledDevices installedDevices = installedDevicesLiveData.getValue();
        if (installedDevices != null) {
            return installedDevices.getCameras().size();
        } else {
            return 0;
        }
    }

    public void handleCameraInstallResult(CameraInstallResults results) {
        if (results.getCameraModel() != null) {
            newCamerasAdded(results.getCameraModel());
        }

        clearSensorAddedState();
    }

    public void navigateToChooseDeviceToSetupScreen() {
        // Test-and-name starts only when the alarm state is OFF; any other state queues a disarm
        // dialog that carries that state.
        AlarmState state = mGetAlarmStateUseCase.invoke();
        if (state == AlarmState.OFF) {
            initiateTestAndNameMode();
        } else {
            systemDisarmDialogShow(state);
        }
    }

    public void initiateTestAndNameMode() {
        // The blocker dialog is queued before the request starts, so the UI can block input while
        // the mode is being requested.
        blockerDialogShow();
        initForDeviceInstallStart();
    }

    private void systemDisarmDialogShow(AlarmState alarmState) {
        // If the list were null the dialog would be dropped; it starts as an empty list, so it is
        // only null if set to null.
        List<DeviceInstallDialogEvent> dialogEvents = dialogEventLiveData.getValue();

        if (dialogEvents == null) return;

        dialogEvents.add(new DeviceInstallDialogEvent.SystemDisarmDialog(alarmState));
        dialogEventLiveData.postValue(dialogEvents);
    }

    private void blockerDialogShow() {
        List<DeviceInstallDialogEvent> dialogEvents = dialogEventLiveData.getValue();

        if (dialogEvents == null) return;

        dialogEvents.add(new DeviceInstallDialogEvent.BlockerDialog(true));
        // postValue delivers on the main thread later, so an observer sees the list with this
        // dialog added, plus anything else added in the meantime.
        dialogEventLiveData.postValue(dialogEvents);
    }

    public LiveData<List<DeviceInstallDialogEvent>> getDialogEventLivedata() {
        return dialogEventLiveData;
    }

    /**
     * Removes the handled dialog in place without posting, so observers are not told; the next
     * queued dialog posts the shortened list.
     */
    public void handleEvent(DeviceInstallDialogEvent dialogEvent) {
        if (dialogEventLiveData.getValue() != null) {
            dialogEventLiveData.getValue().remove(dialogEvent);
        }
    }

    /**
     * Marks the mode INACTIVE so that resumeTestAndName will request it again.
     */
    public void pauseTestAndName() {
        mTestAndNameState = TestAndNameState.INACTIVE;
    }

    public void resumeTestAndName() {
        // A FAILURE or REQUESTING state is not restarted here; after a failure,
        // restartTestAndNameMode must be called directly.
        if (mTestAndNameState == TestAndNameState.INACTIVE) {
            restartTestAndNameMode();
        }
    }

    public void setSelectedDeviceType(PbSensorType sensorType) {
        this.selectedDeviceType = sensorType;
    }
    /**
     * Read by getPreInstallNextDestination, so setSelectedDeviceType must be called before leaving
     * the pre-pairing screen.
     */
    public PbSensorType getSelectedDeviceType(){
        return this.selectedDeviceType;
    }

    private static PbSensorType getGroupedSensorTypeForCameraModel(PbCameraModel model) {
        // Any model other than DOORBELL or MOCKINGBIRD counts as SHIELD_BATTERY_OUTDOOR_CAMERA;
        // those two get the flag-dependent doorbell group type.
        if (model != PbCameraModel.DOORBELL && model != PbCameraModel.MOCKINGBIRD) {
            return PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA;
        }
        return getDoorbellType();
    }

    public void logAnalytics(AnalyticsEvent einsteinEvent) {
        // General events are logged without a sensor type.
        DeviceInstallViewModelExtKt.logWithLaunchFrom(this,einsteinEvent, mLaunchFrom, null);
    }

    public DestinationBundle getChooseDeviceNextDestination(PbSensorType deviceType) {
        SsCountry region = getLocationDetailsCountry();

        // The pre-pairing content screen is used only when remote config enables it for this
        // region and has a pre-install identifier for the device type. In every other case the
        // flow goes straight to pairing, carrying the device type.
        if (mRemoteConfigRepository.isDeviceSetupContentfulEnabled(SsCountryExtKt.toCommon(region))) {
            DeviceSetupContentType contentId = DeviceSetupContentfulConfigExtKt.getPreInstallIdentifier(
                    mRemoteConfigRepository.getDeviceSetupContentfulConfig(),
                    deviceType,
                    mLocationDetailsRepository.getCurrentLocation());

            if (contentId != null) {
                // The content id is passed to the pre-pairing screen and the device type is not.
                // That screen's next step therefore reads selectedDeviceType instead.
                return new DestinationBundle(
                        R.id.action_chooseDeviceToSetupFragment_to_contentfulPrePairingFragment,
                        contentId.getId(),
                        null,
                        null
                );
            }
        }

        return new DestinationBundle(
                R.id.action_chooseDeviceToSetupFragment_to_pairingDeviceFragment,
                null,
                deviceType,
                null
        );
    }

    public DestinationBundle getPreInstallNextDestination() {
        return new DestinationBundle(
                R.id.action_contentfulPrePairingFragment_to_pairingDeviceFragment,
                null,
                selectedDeviceType,
                null
        );
    }

    /**
     * Both a missing location and a location with no address give SsCountry.US, so region checks
     * always receive a country.
     */
    private SsCountry getLocationDetailsCountry() {
        LocationDetails locationDetails = mLocationDetailsRepository.getCurrentLocation();
        if (locationDetails == null
                || locationDetails.getLocation().getAddress() == null) {
            // Default to US when no address is known
            return SsCountry.US;
        }

        return locationDetails.getLocation().getAddress().getCountry();
    }

    public boolean showFeedbackDialogIfEvaluated(Activity host, Function0<Unit> callback) {
        // Only the "device_install_p0" launch source sends the setup survey event. A true result
        // means the callback went to Feedback; on false nothing was sent, and the caller must
        // carry on by itself.
        if ("device_install_p0".equals(mLaunchFrom)) {
            mFeedback.sendEvent(host, FeedbackIntercept.SURVEY_SYSTEM_SETUP, null, callback);
            return true;
        }
        return false;
    }

    public boolean isDeviceInstall() {
        return "device_install_p0".equals(mLaunchFrom);
    }

    public boolean inOTAScreen() {
        return mInOTAScreen;
    }

    public void setInOTAScreen(boolean inOTAScreen) {
        mInOTAScreen = inOTAScreen;
    }

    @Override
    protected void onCleared() {
        // Detaches the forever-observer. Without this, the stream would keep a reference to this
        // ViewModel after it is cleared.
        if (installedDevicesLiveData != null) {
            installedDevicesLiveData.removeObserver(installedDevicesObserver);
        }
        super.onCleared();
    }
}
