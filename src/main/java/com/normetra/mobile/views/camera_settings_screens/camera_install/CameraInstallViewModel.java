/*
 * Drives a camera installation wizard. It keeps the choices gathered across screens (model,
 * location sid, camera name, Wi-Fi, camera uuid), picks the start screen and each next screen from
 * the current screen and the user's action or a check result, and runs the network work those
 * screens need. setData must run before determineFlowStart, because the latter reads the model and
 * flags that setData stores, and the managers passed to setData back the test-and-name, Wi-Fi
 * check and settings-save calls. The camera check chains asynchronous calls: it fetches sensors,
 * gets a provisioning token, posts credentials to each pending sensor in turn (polling an
 * operation that is still running), then reloads the user and collects the matching cameras. Each
 * asynchronous method hands back its own LiveData, and check results are held until at least one
 * second has passed since the check began.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.debug_menu.DebugShieldOnboardingActivity;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.CameraSettingsVideoFlip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SubscriptionResponse;
import com.normetra.mobile.models.WifiItem;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SetupStatus;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.requests.CameraProvisioningTokenRequestBody;
import com.normetra.mobile.models.network.requests.CameraSetupCredentialsBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.CameraProvisioningTokenResponse;
import com.normetra.mobile.models.network.responses.CameraSetupResponse;
import com.normetra.mobile.models.network.responses.OperationStatus;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.network.manager.add_device.TestAndNameManager;
import com.normetra.mobile.network.manager.add_device.YodaTestAndNameManager;
import com.normetra.mobile.network.manager.camera_settings.CameraSettingsSaveManager;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckFailReason;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the lifecycle ViewModel, so one instance and its gathered state outlive configuration
 * changes of the screens that share it.
 */
public class CameraInstallViewModel extends ViewModel {

    /**
     * Lowest system version that checkVersionRequirements accepts. A location with a base station
     * whose version is null or below this gets BASE_STATION_VERSION_INCAPABLE.
     */
    private static final int VERSION_SS3 = 3;

    //minimum time before a check result is delivered, so the loading state is shown briefly
    private static final long MIN_CHECK_DURATION_IN_MS = 1000;

    /**
     * Chosen camera model. A null model makes determineFlowStart open CHOOSE_MODEL, and most
     * navigation branches switch on it.
     */
    private SsCameraModel model;
    /**
     * Location id used to pick the subscription out of the user data. It is also sent with the
     * sensor, token, credentials and test-and-name calls.
     */
    private String sid;

    /**
     * Sent as the camera name with the credentials post for each pending sensor. A non-null value
     * passed to setData hides the name screen.
     */
    private String cameraName;
    private WifiItem wifiItem;
    private String wifiPassword;

    //Specific camera value only used when provisioning an existing camera
    private String selectedCameraUuid;

    //latest user data, used to look up the subscription for the sid
    private final MutableLiveData<SsUser> latestUserData = new MutableLiveData<>();

    /***
     * backend error response if initiating test and name mode failed.
     */
    private BackendErrorSS3 mTestAndNameErrorResponse;

    /***
     * livedata boolean that indicates whether test and name mode has been activated
     */
    private final MutableLiveData<Boolean> mIsTestAndNameModeActivated = new MutableLiveData<>(false);

    /***
     * page specific test and name manager. Needs to be set through setData.
     */
    private YodaTestAndNameManager mTestAndNameManager;

    //cameras that are newly registered for OTA
    private final List<SsCamera> newlySetupOTACameras = new ArrayList<>();

    /**
     * Both managers stay null until setData stores them, so the Wi-Fi check,
     * stopBaseStationConnectedToWifiCheck and toggleCameraVideoFlip rely on setData having run.
     */
    private SystemWifiCheckManager systemWifiCheckManager;
    private CameraSettingsSaveManager cameraSettingsSaveManager;

    /**
     * Created with no Looper argument, so it posts to the thread that built the ViewModel. It
     * delays both version and camera check results, and both cancel methods clear it.
     */
    private Handler delayResponseHandler = new Handler();

    /**
     * Stored from setData. When true, the flow passes through the location screens before the
     * Wi-Fi or version steps.
     */
    private boolean showLocationScreens = true;
    /**
     * Derived in setData: true unless both a Wi-Fi name and a password were supplied.
     */
    private boolean showWifiScreens = true;
    /**
     * Derived in setData: true unless a camera name was supplied.
     */
    private boolean showNameScreen = true;
    /**
     * Stored from setData and only read back through isCacheCameraList.
     */
    private boolean cacheCameraList = true;
    /**
     * When true, the flow resumes at naming or at the camera check, and handleSocketEvent reports
     * no pairing events.
     */
    private boolean finishSetupFlow = false;
    /**
     * One-shot flag that showFlipHelperDialog consumes on its first call.
     */
    private boolean showFlipHelperDialog = true;

    /**
     * The latest calls of the camera check chain are kept here so cancelCheckCamerasOperations can
     * cancel them. Each field is overwritten by the next call of its kind, for example one
     * credentials post per sensor.
     */
    private Call<SS3SensorsResponse> getSensorsCall;
    private Call<CameraProvisioningTokenResponse> cameraProvisioningTokenCall;
    private Call<CameraSetupResponse> postCameraSetupCredentialsCall;

    /**
     * Holds the delayed operation status poll. It is kept apart from delayResponseHandler, and
     * only cancelCheckCamerasOperations clears it.
     */
    private Handler delayOperationsCallHandler = new Handler();
    private Call<OperationsResponse<Void>> getOperationsCall;

    /**
     * Serial used by the Wi-Fi check when the subscription status does not yet report a base
     * station.
     */
    private String baseStationSerial;
    /**
     * Serials already reported by handleSocketEvent, so a repeated pairing event for the same
     * camera returns null.
     */
    private List<String> camerasAddedToBaseStation = new ArrayList<>();

    /***
     * result of checking for newly set up cameras.
     */
    public enum CheckCamerasResult {
        /**
         * SUCCESSFUL leads to CAMERA_INSTALL_SUCCESS, FAILED back to INSERT_BATTERY, and
         * NO_CAMERAS_FOUND back to PRESS_HOLD.
         */
        SUCCESSFUL,
        FAILED,
        NO_CAMERAS_FOUND
    }

    /**
     * Outcome of checkVersionRequirements. The CHECK_VERSION overload maps it to UPGRADE_FIRMWARE,
     * UPGRADE_SYSTEM or BATTERY_CHARGED.
     */
    public enum CheckVersionResult {
        CAPABLE,
        BASE_STATION_VERSION_INCAPABLE,
        FIRMWARE_VERSION_INCAPABLE
    }

    /**
     * Which button the user pressed. PRIMARY takes the main forward path; SECONDARY takes the
     * alternative, such as a custom network, renaming, or another location.
     */
    public enum ActionType {
        PRIMARY, SECONDARY
    }

    public SsCameraModel getModel() {
        return model;
    }

    public void setModel(SsCameraModel model) {
        this.model = model;
    }

    public void setUser(SsUser user) {
        latestUserData.setValue(user);
    }

    public MutableLiveData<SsUser> getUser() {
        return latestUserData;
    }

    /**
     * Looks up the subscription for the current sid in the latest user. It is null when no user
     * has been set; otherwise it is whatever getSubscriptionForSid returns for sid.
     */
    public SsSubscription getSubscription() {
        return latestUserData.getValue() != null ? latestUserData.getValue().getSubscriptionForSid(sid) : null;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public WifiItem getSelectedWifi() {
        return wifiItem;
    }

    public void setSelectedWifi(WifiItem wifiItem) {
        this.wifiItem = wifiItem;
    }

    /**
     * Null when no network has been selected, which setData treats as needing the Wi-Fi screens.
     */
    public String getWifiName() {
        return getSelectedWifi() != null ? getSelectedWifi().getName() : null;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getSelectedCameraUuid() {
        return selectedCameraUuid;
    }

    public void setSelectedCameraUuid(String selectedCameraUuid) {
        this.selectedCameraUuid = selectedCameraUuid;
    }


    /**
     * Counts the latest user's subscriptions, or 0 when no user is set; navigation treats 0 as the
     * user having no location.
     */
    private int getNumberOfLocations() {
        return latestUserData.getValue() != null ? latestUserData.getValue().getSubscriptions().size() : 0;
    }

    public boolean isCacheCameraList() {
        return this.cacheCameraList;
    }

    public List<SsCamera> getNewlySetupOTACameras() {
        return newlySetupOTACameras;
    }

    /**
     * Replaces the contents rather than the reference, so a list obtained earlier from
     * getNewlySetupOTACameras sees the new cameras.
     */
    public void setNewlySetupOTACameras(List<SsCamera> ssCameras) {
        newlySetupOTACameras.clear();
        newlySetupOTACameras.addAll(ssCameras);
    }

    /**
     * Returns true only on the first call for this ViewModel; every later call returns false, so
     * the helper dialog appears once per flow.
     */
    public boolean showFlipHelperDialog() {
        if (showFlipHelperDialog) {
            showFlipHelperDialog = false;
            return true;
        } else {
            return false;
        }
    }

    public boolean showLocationScreens() {
        return showLocationScreens;
    }

    public boolean showNameScreen() {
        return showNameScreen;
    }

    public boolean showWifiScreens() {
        return showWifiScreens;
    }

    public boolean finishSetupFlow() {
        return finishSetupFlow;
    }

    /**
     * Stores the flow inputs and derives the screen-skipping flags from which values are present.
     * Example: name "Porch", Wi-Fi "Home" and a null password give showNameScreen false and
     * showWifiScreens true. Call it before determineFlowStart and before any method that uses the
     * managers.
     */
    public void setData(SsCameraModel model,
                        String cameraName,
                        String currentWifiName,
                        String currentWifiPassword,
                        String currentCameraUuid,
                        boolean showLocationScreens,
                        boolean cacheCameraList,
                        boolean finishSetupFlow,
                        SystemWifiCheckManager systemWifiCheckManager,
                        CameraSettingsSaveManager cameraSettingsSaveManager,
                        YodaTestAndNameManager testAndNameManager) {

        setModel(model);

        setCameraName(cameraName);

        showNameScreen = cameraName == null;

        // A supplied network name is wrapped in a WifiItem, using the name for both text fields,
        // so getWifiName returns it without a scan.
        if (currentWifiName != null) {
            setSelectedWifi(new WifiItem(currentWifiName, currentWifiName, -1, 0));
        }

        setWifiPassword(currentWifiPassword);

        // The Wi-Fi screens are skipped only when both the name and the password are known; either
        // one missing keeps them.
        showWifiScreens = getWifiName() == null || getWifiPassword() == null;

        setSelectedCameraUuid(currentCameraUuid);

        this.showLocationScreens = showLocationScreens;
        this.cacheCameraList = cacheCameraList;
        this.finishSetupFlow = finishSetupFlow;
        this.systemWifiCheckManager = systemWifiCheckManager;
        this.cameraSettingsSaveManager = cameraSettingsSaveManager;
        this.mTestAndNameManager = testAndNameManager;
    }

    /** Determines the screen the flow starts on, based on the data set on the viewModel.
     */
    public CameraInstallScreen determineFlowStart(SsUser ssUser, String sid) {

        // Stores the user and sid before any branch, because getSubscription and
        // getNumberOfLocations below read them.
        latestUserData.setValue(ssUser);
        setSid(sid);

        // Branches are checked in a fixed order: missing model, then resumed flow, then location
        // screens, then per-model. So finishSetupFlow wins over showLocationScreens.
        if(getModel() == null) {
            return CameraInstallScreen.CHOOSE_MODEL;
        } else if(finishSetupFlow) {
            if(TextUtils.isEmpty(cameraName)) {
                return CameraInstallScreen.CHOOSE_CAMERA_NAME;
            } else {
                return CameraInstallScreen.CHECK_CAMERAS;
            }
        } else if(showLocationScreens) {
            // getNumberOfLocations returns 0 when no user is set, so a missing user also lands on
            // NEW_LOCATION.
            if (getNumberOfLocations() <= 0 || getSubscription() == null) {
                //if there is no subscription, skip to new location screen
               return CameraInstallScreen.NEW_LOCATION;
            } else {
                // Example: a location holding 9 camera uuids goes to CONFIRM_LOCATION; one holding
                // 10 or more goes to CHOOSE_LOCATION so another location can be picked.
                if(getSubscription().getCameraUuidList().size() < 10) {
                    //location still has room for cameras, so go directly to the confirmation screen
                    return CameraInstallScreen.CONFIRM_LOCATION;
                } else {
                    return CameraInstallScreen.CHOOSE_LOCATION;
                }
            }
        } else {
            // Reached only with showLocationScreens false. Any model other than the three wired
            // models and BATTERY_OUTDOOR throws.
            switch (getModel()) {

                case SIMPLICAM:
                case DOORBELL:
                case SIMPLICAM_1080P: {
                    if(showWifiScreens) {
                        return CameraInstallScreen.SELECT_WIFI;
                    } else {
                        if(showNameScreen) {
                            return CameraInstallScreen.CHOOSE_CAMERA_NAME;
                        } else {
                            //camera name already set. So jump over to plugging in the camera
                            return CameraInstallScreen.PLUG_IN_CAMERA;
                        }
                    }
                }
                case BATTERY_OUTDOOR: {
                    // A preselected uuid means an existing battery camera is being provisioned.
                    // Test and name mode is marked active here without a backend call, and the
                    // version check is skipped.
                    if(getSelectedCameraUuid() != null) {
                        //staying on current camera flow
                        mIsTestAndNameModeActivated.setValue(true);
                        return CameraInstallScreen.PRESS_HOLD;
                    } else {
                        return CameraInstallScreen.CHECK_VERSION;
                    }
                }
                default: {
                    throw new IllegalStateException("Need to handle navigation for camera model "
                            + getModel().name());
                }
            }

        }

    }

    /** Determines the screen to navigation based on the current screen
     */
    public CameraInstallScreen getNextScreenToNavigateTo(CameraInstallScreen currentScreen, ActionType actionType) {

        // Returns null for screens without a case, for UPGRADE_SYSTEM, and for UPGRADE_FIRMWARE
        // with the secondary action; callers must handle null as having no next screen.
        switch (currentScreen) {
            case CHOOSE_MODEL: {

                // A battery camera on a user with no locations goes straight to the battery
                // screens, before showLocationScreens is looked at.
                if(getModel() == SsCameraModel.BATTERY_OUTDOOR
                    && getNumberOfLocations() == 0) {
                    return CameraInstallScreen.BATTERY_CHARGED;
                }

                // Uses the same location rules as determineFlowStart, including the 10-camera
                // limit.
                if(showLocationScreens) {
                    if (getNumberOfLocations() <= 0 || getSubscription() == null) {
                        //if there is no subscription, skip to new location screen
                        return CameraInstallScreen.NEW_LOCATION;
                    } else {
                        if(getSubscription().getCameraUuidList().size() < 10) {
                            //location still has room for cameras, so go directly to the confirmation screen
                            return CameraInstallScreen.CONFIRM_LOCATION;
                        } else {
                            return CameraInstallScreen.CHOOSE_LOCATION;
                        }
                    }
                } else {
                    switch (getModel()) {

                        case SIMPLICAM:
                        case DOORBELL:
                        case SIMPLICAM_1080P: {
                            // Known Wi-Fi leads to CHOOSE_CAMERA_NAME here without consulting
                            // showNameScreen, unlike determineFlowStart.
                            if(showWifiScreens) {
                                return CameraInstallScreen.SELECT_WIFI;
                            } else {
                                return CameraInstallScreen.CHOOSE_CAMERA_NAME;
                            }
                        }
                        case BATTERY_OUTDOOR: {
                            return CameraInstallScreen.CHECK_VERSION;
                        }
                        default: {
                            throw new IllegalStateException("Need to handle navigation for camera model "
                                    + getModel().name());
                        }
                    }

                }
            }
            // After a location is created, the wired models go to SELECT_WIFI without consulting
            // showWifiScreens.
            case NEW_LOCATION: {
                switch (getModel()) {

                    case SIMPLICAM:
                    case DOORBELL:
                    case SIMPLICAM_1080P: {

                        return CameraInstallScreen.SELECT_WIFI;
                    }
                    case BATTERY_OUTDOOR: {
                        return CameraInstallScreen.CHECK_VERSION;
                    }
                    default: {
                        throw new IllegalStateException("Need to handle navigation for camera model "
                                + getModel().name());
                    }
                }
            }
            case CONFIRM_LOCATION: {
                if (actionType == ActionType.PRIMARY) {
                    switch (getModel()) {

                        case SIMPLICAM:
                        case DOORBELL:
                        case SIMPLICAM_1080P: {

                            return CameraInstallScreen.SELECT_WIFI;
                        }
                        case BATTERY_OUTDOOR: {
                            return CameraInstallScreen.CHECK_VERSION;
                        }
                        default: {
                            throw new IllegalStateException("Need to handle navigation for camera model "
                                    + getModel().name());
                        }
                    }
                } else {
                    // On the confirm screen, the secondary action offers CHOOSE_LOCATION only with
                    // more than one location; with one location, creating a new one is the only
                    // alternative.
                    if (getNumberOfLocations() > 1) {
                        return CameraInstallScreen.CHOOSE_LOCATION;
                    } else {
                        return CameraInstallScreen.NEW_LOCATION;
                    }
                }
            }
            case CHOOSE_LOCATION: {
                if(actionType == ActionType.PRIMARY) {
                    switch (getModel()) {

                        case SIMPLICAM:
                        case DOORBELL:
                        case SIMPLICAM_1080P: {
                            return CameraInstallScreen.SELECT_WIFI;
                        }
                        case BATTERY_OUTDOOR: {
                            return CameraInstallScreen.CHECK_VERSION;
                        }
                        default: {
                            throw new IllegalStateException("Need to handle navigation for camera model "
                                    + getModel().name());
                        }
                    }
                } else {
                    return CameraInstallScreen.NEW_LOCATION;
                }
            }
            case SELECT_WIFI: {

                // The primary action takes the listed network to the password screen; the
                // secondary action lets the user type a network name first.
                if (actionType == ActionType.PRIMARY) {
                    return CameraInstallScreen.WIFI_PASSWORD;
                } else {
                    return CameraInstallScreen.CUSTOM_WIFI;
                }
            }
            case CUSTOM_WIFI: {

                return CameraInstallScreen.WIFI_PASSWORD;
            }
            // The primary action goes to the name screen when needed; otherwise a preselected
            // camera uuid goes to PRESS_HOLD instead of PLUG_IN_CAMERA. The secondary action
            // returns to the network list.
            case WIFI_PASSWORD: {
                if (actionType == ActionType.PRIMARY) {
                    if (showNameScreen) {
                        return CameraInstallScreen.CHOOSE_CAMERA_NAME;
                    } else {
                        if(getSelectedCameraUuid() != null) {
                            return CameraInstallScreen.PRESS_HOLD;
                        } else {
                            return CameraInstallScreen.PLUG_IN_CAMERA;
                        }
                    }
                } else {
                    return CameraInstallScreen.SELECT_WIFI;
                }
            }
            case CHOOSE_CAMERA_NAME: {
                if (actionType == ActionType.PRIMARY) {
                    // Battery cameras skip plugging in and go straight to the camera check once
                    // named.
                    if(getModel() == SsCameraModel.BATTERY_OUTDOOR) {
                        return CameraInstallScreen.CHECK_CAMERAS;
                    }
                    return CameraInstallScreen.PLUG_IN_CAMERA;
                } else {
                    return CameraInstallScreen.SET_CAMERA_NAME;
                }
            }
            case SET_CAMERA_NAME: {
                if(getModel() == SsCameraModel.BATTERY_OUTDOOR) {
                    return CameraInstallScreen.CHECK_CAMERAS;
                }
                return CameraInstallScreen.PLUG_IN_CAMERA;
            }
            // The primary action continues to base station discovery; the secondary action leads
            // to UPGRADE_SYSTEM.
            case BS_PLUGGED_IN: {
                if(actionType == ActionType.PRIMARY) {
                    return CameraInstallScreen.BS_DISCOVERY_MODULE;
                } else {
                    return CameraInstallScreen.UPGRADE_SYSTEM;
                }
            }
            case BATTERY_CHARGED: {
                return CameraInstallScreen.INSERT_BATTERY;
            }
            case INSERT_BATTERY: {
                // With a base station at the location, a battery camera goes to PRESS_HOLD and
                // other models to the camera check; without one, the user is sent to plug in the
                // base station.
                if (hasBaseStation()) {
                    //a battery device does not need name or wifi
                    if (getModel() == SsCameraModel.BATTERY_OUTDOOR) {
                        // Set here so observers of hasTestAndNameModeInitiated see the mode as
                        // active when PRESS_HOLD opens. setValue requires this to run on the main
                        // thread.
                        mIsTestAndNameModeActivated.setValue(true);
                        return CameraInstallScreen.PRESS_HOLD;
                    } else {
                        return CameraInstallScreen.CHECK_CAMERAS;
                    }
                } else {
                    return CameraInstallScreen.BS_PLUGGED_IN;
                }
            }
            case PLUG_IN_CAMERA: {
                return CameraInstallScreen.RESET_INSTRUCTIONS;
            }
            case RESET_INSTRUCTIONS: {
                if(actionType == ActionType.PRIMARY) {
                    return CameraInstallScreen.QR_SCAN;
                } else {
                    return CameraInstallScreen.INSTALL_TROUBLESHOOT;
                }
            }
            case PRESS_HOLD: {
                // Battery cameras go from the press-and-hold step to the camera check; other
                // models go to the reset instructions.
                if(getModel() == SsCameraModel.BATTERY_OUTDOOR) {
                    return CameraInstallScreen.CHECK_CAMERAS;
                } else {
                    return CameraInstallScreen.RESET_INSTRUCTIONS;
                }
            }
            case UPGRADE_SYSTEM: {
                // The system upgrade screen has no next screen in this flow.
                return null;
            }
            case UPGRADE_FIRMWARE: {
                if(actionType == ActionType.PRIMARY) {
                    return CameraInstallScreen.CHECK_VERSION;
                }
                return null;
            }

            case CAMERA_INSTALL_SUCCESS: {
                // The primary action walks through each new camera on FINISH_INSTALLATION; the
                // secondary action returns to PRESS_HOLD.
                if(actionType == ActionType.PRIMARY) {
                    return CameraInstallScreen.FINISH_INSTALLATION;
                }
                else {
                    return CameraInstallScreen.PRESS_HOLD;
                }
            }

            case SUMMARY: {
                // The primary action takes the first match in priority order: unsubscribed
                // cameras, then video verification, then camera settings for a preselected uuid,
                // else the dashboard. The secondary action restarts at CHOOSE_MODEL.
                if(actionType == ActionType.PRIMARY) {
                    if(shouldLaunchWebCameraSubscriptionPage()) {
                        return CameraInstallScreen.WEB_CAMERA_SUBSCRIPTION;
                    } else if(shouldLaunchVideoVerificationPage()) {
                        return CameraInstallScreen.VIDEO_VERIFICATION;
                    } else if(shouldLaunchCameraSettings()) {
                        return CameraInstallScreen.CAMERA_SETTINGS;
                    } else {
                        return CameraInstallScreen.DASHBOARD;
                    }
                } else {
                    return CameraInstallScreen.CHOOSE_MODEL;
                }
            }

            default: return null;
        }
    }

    /**
     * initiate test and name from YODA via mTestAndNameManager.
     * @return livedata to indicates successful initiate or not
     */
    public LiveData<Boolean> initiateTestAndNameMode() {

        // A fresh LiveData for each call, so an observer sees only the outcome of this attempt.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // Cleared first so getTestAndNameErrorResponse reports only the latest attempt. The error
        // is stored before the LiveData turns false, so an observer can read it when it sees
        // false.
        mTestAndNameErrorResponse = null;

        mTestAndNameManager.initiateTestAndNameMode(sid, new TestAndNameManager.InitiateListener() {
            @Override
            public void onTestAndNameModeInitiated() {
                liveData.setValue(true);
            }

            @Override
            public void onTestAndNameModeFail(BackendErrorSS3 errorResponse) {
                mTestAndNameErrorResponse = errorResponse;
                liveData.setValue(false);
            }
        });

        return liveData;
    }

    /**
     * Error response if initiating test and name mode failed.
     */
    public BackendErrorSS3 getTestAndNameErrorResponse() {
        return mTestAndNameErrorResponse;
    }

    /**
     * exit test and name mode from YODA through mTestAndNameManager
     * @return livedata set to true once exited
     */
    public LiveData<Boolean> exitTestAndNameMode() {

        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        // The returned LiveData only ever receives true, once the manager calls back.
        mTestAndNameManager.exitTestAndNameMode(sid, () -> liveData.setValue(true));

        return liveData;
    }

    /**
     * Builds and shows a blocking dialog with the base station connection texts. The caller owns
     * the returned dialog and must dismiss it.
     */
    public ProgressDialog displayLoadingDialog(Context context) {

        String title = context.getString(R.string.connecting_to_bs);
        String msg = context.getString(R.string.long_request_warning);
        ProgressDialog progressDialog = UiUtils.createBlockerDialog(context, title, msg);
        progressDialog.show();

        return progressDialog;
    }

    public boolean shouldLaunchVideoVerificationPage() {
        return Utility.shouldShowVideoVerificationEnableView(getSubscription());
    }

    public boolean shouldLaunchWebCameraSubscriptionPage() {
        return getSubscription().hasNonSubscribedCameras();
    }

    /**
     * Camera settings are offered only when a specific camera uuid was being provisioned and the
     * subscription grants settings access.
     */
    private boolean shouldLaunchCameraSettings() {
        return getSelectedCameraUuid() != null
                && SettingsAccessUtility.hasAccessToCameraSettings(getSubscription());
    }

    /**
     * Maps a CHECK_VERSION result to the next screen. Any other screen, or a result without a
     * case, falls through to the final null.
     */
    public CameraInstallScreen getNextScreenToNavigateTo(CameraInstallScreen checkVersionScreen,
                                                         CheckVersionResult checkVersionResult) {
        switch (checkVersionScreen) {
            case CHECK_VERSION: {
                switch (checkVersionResult) {
                    case FIRMWARE_VERSION_INCAPABLE: {
                        return CameraInstallScreen.UPGRADE_FIRMWARE;
                    }
                    case BASE_STATION_VERSION_INCAPABLE: {
                        return CameraInstallScreen.UPGRADE_SYSTEM;
                    }
                    case CAPABLE: {
                        return CameraInstallScreen.BATTERY_CHARGED;
                    }
                    default: {
                        //error case
                    }
                }
            }
            default: {
                //error case
            }
        }
        return null;
    }

    /**
     * Maps a CHECK_CAMERAS result to the next screen; any other screen gives null.
     */
    public CameraInstallScreen getNextScreenToNavigateTo(CameraInstallScreen checkCamerasScreen,
                                                         CheckCamerasResult certificateCheckResult) {
        switch (checkCamerasScreen) {
            case CHECK_CAMERAS: {
                switch (certificateCheckResult) {
                    case SUCCESSFUL: {
                        return CameraInstallScreen.CAMERA_INSTALL_SUCCESS;
                    }
                    case NO_CAMERAS_FOUND: {
                        return CameraInstallScreen.PRESS_HOLD;
                    }
                    case FAILED: {
                        return CameraInstallScreen.INSERT_BATTERY;
                    }
                }
            }
            default: {
                //error case
            }
        }

        return null;
    }

    /**
     * Example: with 3 new cameras, positions 0 and 1 stay on FINISH_INSTALLATION (1 < 3, 2 < 3),
     * and position 2 moves to SUMMARY (3 is not < 3). An empty list gives SUMMARY at position 0.
     */
    public CameraInstallScreen getNextScreenToNavigateTo(CameraInstallScreen finishInstallationScreeen,
                                                         int currentNewCameraPosition) {
        switch (finishInstallationScreeen) {
            case FINISH_INSTALLATION: {
                if(currentNewCameraPosition + 1 < getNewlySetupOTACameras().size()) {
                    return CameraInstallScreen.FINISH_INSTALLATION;
                } else {
                    return CameraInstallScreen.SUMMARY;
                }
            }
            default: return null;
        }
    }

    /**
     * Builds a new CameraSettings from the camera's settings and inverts its flip flag before
     * saving. Only a successful save calls setCameraSettings, with the server's response; a
     * failure leaves setCameraSettings uncalled and posts false.
     */
    public LiveData<Boolean> toggleCameraVideoFlip(SsCamera camera) {
        MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
        CameraSettings tempCameraSettings = new CameraSettings(camera.getCameraSettings());
        CameraSettingsVideoFlip videoFlip = tempCameraSettings.getVideoFlip();
        videoFlip.setVideoFlipped(!videoFlip.getVideoFlipped());

        cameraSettingsSaveManager.saveCameraSettings(camera.getUuid(), tempCameraSettings, new CameraSettingsSaveManager.SaveListener() {
            @Override
            public void onSaveSuccess(CameraSettings responseSettings) {
                camera.setCameraSettings(responseSettings);
                successLiveData.setValue(true);
            }

            @Override
            public void onSaveFail() {
                successLiveData.setValue(false);
            }
        });

        return successLiveData;
    }

    /**
     * Shared LiveData, unlike the per-call ones. Navigation sets it to true when a battery camera
     * reaches PRESS_HOLD.
     */
    public LiveData<Boolean> hasTestAndNameModeInitiated() {
        return mIsTestAndNameModeActivated;
    }

    public void clearNewCameraList() {
        this.newlySetupOTACameras.clear();
    }

    /**
     * Creates a location named name with the device's time zone. The LiveData gets the new
     * subscription, or null on an HTTP error, an empty body or a network failure. On success the
     * subscription is added to the cached user's list, so later location counts include it.
     */
    public MutableLiveData<SsSubscription> postNewSubscription(String name, String[] timeZoneNames) {
        // post the new location, get subscription object, add to ss user
        MutableLiveData<SsSubscription> subscriptionLiveData = new MutableLiveData<>();

        SsSubscription ssSubscription = new SsSubscription();
        ssSubscription.getLocation().setLocationName(name);

        //submit and update timezone
        TimeZone timeZone = TimeZone.getDefault();

        // Example: if the device's zone id sits at index 12 of timeZoneNames, 12 is stored. If the
        // id is absent, indexOf gives -1 and max clamps it to 0, the first entry.
        int locationTimeZonePos = Math.max(Arrays.asList(timeZoneNames).indexOf(timeZone.getID()), 0);
        ssSubscription.getLocation().setTimeZone(locationTimeZonePos);

        // Falls back to US when no user is set, and the country chosen here decides the server
        // country of the post.
        SsCountry country = latestUserData.getValue() != null ? latestUserData.getValue().getCountry() : SsCountry.US;
        String serverCountry = RegionUtility.getPostCountry(country);

        NormeTraRestClient.getService().postSubscription("new", ssSubscription, serverCountry)
                .enqueue(new Callback<SubscriptionResponse>() {
                    @Override
                    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {

                        if(response.isSuccessful() && response.body() != null) {
                            SsSubscription newSubscription = response.body().getSubscription();
                            if(latestUserData.getValue() != null) {
                                latestUserData.getValue().getAllSubscriptions().add(newSubscription);
                            }
                            subscriptionLiveData.setValue(newSubscription);
                        } else {
                            subscriptionLiveData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                        subscriptionLiveData.setValue(null);
                    }
                });

        return subscriptionLiveData;
    }

    /**
     * Only valid for BATTERY_OUTDOOR; other models throw. With a base station, a null or pre-3
     * version gives BASE_STATION_VERSION_INCAPABLE, and a missing outdoor battery capability gives
     * FIRMWARE_VERSION_INCAPABLE. The debug force flag skips both, and a location without a base
     * station is CAPABLE. The result is known at once but delivered through the minimum delay.
     */
    public MutableLiveData<CheckVersionResult> checkVersionRequirements(long checkStartTimeStamp) {

        MutableLiveData<CheckVersionResult> checkPackageVersionLiveData = new MutableLiveData<>();

        SsSubscription subscription = getSubscription();
        if (model != SsCameraModel.BATTERY_OUTDOOR) {
            throw new IllegalStateException("Invalid camera model type for page -> " + model.name());

        } else if (subscription.hasBaseStation() && (subscription.getLocation().getSystem().getVersion() == null || subscription.getLocation().getSystem().getVersion() < VERSION_SS3) && !DebugShieldOnboardingActivity.isForceCapabilityFlag()) {
            handleCheckVersionResult(CheckVersionResult.BASE_STATION_VERSION_INCAPABLE, checkPackageVersionLiveData, checkStartTimeStamp);

        } else if (subscription.hasBaseStation() && !subscription.getLocation().getSystem().getCapabilities().isOutdoorBattCamera() && !DebugShieldOnboardingActivity.isForceCapabilityFlag()) {
            handleCheckVersionResult(CheckVersionResult.FIRMWARE_VERSION_INCAPABLE, checkPackageVersionLiveData, checkStartTimeStamp);

        } else {
            handleCheckVersionResult(CheckVersionResult.CAPABLE, checkPackageVersionLiveData, checkStartTimeStamp);
        }
        return checkPackageVersionLiveData;
    }

    /**
     * The third argument holds the check's start timestamp, not a duration. Example: called 300 ms
     * after the start, it reposts itself after 700 ms, and the rerun finds at least 1000 ms passed
     * and sets the value.
     */
    private void handleCheckVersionResult(CheckVersionResult checkVersionResult, MutableLiveData<CheckVersionResult> checkPackageVersionLiveData, long elapsedTime) {
        long duration = System.currentTimeMillis() - elapsedTime;
        if (duration >= MIN_CHECK_DURATION_IN_MS) {
            checkPackageVersionLiveData.setValue(checkVersionResult);
        } else {
            delayResponseHandler.postDelayed(() -> handleCheckVersionResult(
                    checkVersionResult, checkPackageVersionLiveData, elapsedTime), MIN_CHECK_DURATION_IN_MS - duration);
        }
    }

    /**
     * Drops pending delayed results so a screen that was left receives none. This clears
     * delayResponseHandler, which also holds delayed camera check results, but it leaves the
     * operation poll handler alone.
     */
    public void cancelCheckVersionOperations() {
        delayResponseHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reloads the user by uid through the repository and replaces the cached user on success. A
     * user must already be set, since its uid is read directly.
     */
    public MutableLiveData<Boolean> refreshUserData() {
        SsUserRepository repo = SsUserRepository.getInstance();
        MutableLiveData<Boolean> userDataRefreshed = new MutableLiveData<>();
        String currentUid = String.valueOf(getUser().getValue().getUid());
        repo.updateUser(currentUid, new UserRepository.Listener() {
            @Override
            public void onUserAvailable(SsUser user) {
                latestUserData.setValue(user);
                userDataRefreshed.setValue(true);
            }

            @Override
            public void onUserUnavailable() {
                userDataRefreshed.setValue(false);
            }
        });
        return userDataRefreshed;
    }

    /**
     * Runs the whole camera check chain and delivers exactly one result through the returned
     * LiveData. All paths measure the minimum delay from the same start timestamp taken here.
     */
    public LiveData<CheckCamerasResult> checkForCameras() {

        MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData = new MutableLiveData<>();

        long checkStartTimeStamp = System.currentTimeMillis();

        // Debug shortcut with no network calls: it replaces the new camera list with every camera
        // of the location and reports success.
        if(DebugShieldOnboardingActivity.isFakeSensorsFlag()) {
            clearNewCameraList();
            newlySetupOTACameras.addAll(getSubscription().getLocation().getSystem().getCameras());
            handleCheckResults(CheckCamerasResult.SUCCESSFUL, checkCamerasResultLiveData, checkStartTimeStamp);

            return checkCamerasResultLiveData;
        }


        // Kept in a field so cancelCheckCamerasOperations can cancel it.
        getSensorsCall = NormeTraRestClient.getService()
                .getSS3Sensors(sid, true);
        getSensorsCall.enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call,
                                   Response<SS3SensorsResponse> response) {

                // A missing body or sensor list counts as FAILED, the same as an HTTP error.
                if(response.isSuccessful() && response.body() != null && response.body().getSensors() != null) {

                    checkSensorsListForCameras(response.body(), checkCamerasResultLiveData, checkStartTimeStamp);
                } else {
                    handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
                handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
            }
        });

        return checkCamerasResultLiveData;
    }

    /**
     * Utility picks the outdoor battery camera sensors still pending setup against the
     * subscription. An empty result gives NO_CAMERAS_FOUND, which leads back to PRESS_HOLD.
     */
    private void checkSensorsListForCameras(SS3SensorsResponse sensorsResponse, MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData, long checkStartTimeStamp) {
        //outdoor battery camera sensors that are still pending setup
        List<SS3Sensor> sensorListWithoutCameras = Utility.getOutdoorBatteryCamerasPendingSetup(sensorsResponse, getSubscription());
        if (sensorListWithoutCameras.size() > 0) {
            getAccessToken(sensorListWithoutCameras, checkCamerasResultLiveData, checkStartTimeStamp);
        } else {
            handleCheckResults(CheckCamerasResult.NO_CAMERAS_FOUND, checkCamerasResultLiveData, checkStartTimeStamp);
        }
    }

    /**
     * Fetches one provisioning token for the location and reuses it for every pending sensor,
     * starting at index 0.
     */
    private void getAccessToken(final List<SS3Sensor> sensorsPendingSetup, MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData, long checkStartTimeStamp) {

        cameraProvisioningTokenCall = NormeTraRestClient.getService()
                .generateCameraProvisioningToken(new CameraProvisioningTokenRequestBody(sid));
        cameraProvisioningTokenCall.enqueue(new Callback<CameraProvisioningTokenResponse>() {
            @Override
            public void onResponse(Call<CameraProvisioningTokenResponse> call, Response<CameraProvisioningTokenResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
                    String token = response.body().getToken();
                    sendAccessTokenToCameras(token, sensorsPendingSetup, checkCamerasResultLiveData, checkStartTimeStamp, 0);
                } else {
                    handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
                }
            }

            @Override
            public void onFailure(Call<CameraProvisioningTokenResponse> call, Throwable t) {
                handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
            }
        });
    }


    /**
     * Posts credentials for the sensor at loopCount, handling sensors one at a time. A 200 with
     * COMPLETED moves on to the next sensor, and a 202 with an operation uuid triggers one status
     * poll after 5000 ms. Anything else ends the whole check with FAILED, even if earlier sensors
     * succeeded.
     */
    private void sendAccessTokenToCameras(final String accessToken, final List<SS3Sensor> sensorsPendingSetup,
                                            MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData,
                                          long checkStartTimeStamp, int loopCount) {

        SsAppHubRestService restService = NormeTraRestClient.getAppHubRestService();

        // loopCount stays in range: it starts at 0 only for a non-empty list, and
        // provisionNextCameraOrContinueFlow checks the bound before each later call.
        SS3Sensor sensor = sensorsPendingSetup.get(loopCount);

        postCameraSetupCredentialsCall = restService.postCameraSetupCredentials(getSid(),
                new CameraSetupCredentialsBody(accessToken, sensor.getSerial(), getCameraName()));
        postCameraSetupCredentialsCall.enqueue(new Callback<CameraSetupResponse>() {

            @Override
            public void onResponse(Call<CameraSetupResponse> call, Response<CameraSetupResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getSetupStatus() == SetupStatus.COMPLETED) {

                    provisionNextCameraOrContinueFlow(accessToken, sensorsPendingSetup, checkCamerasResultLiveData, checkStartTimeStamp, loopCount);
                } else if (response.code() == 202 && response.body() != null && response.body().getOperationUuid() != null) {

                    String operationUUID = response.body().getOperationUuid();
                    //setup still running, check the operation status after 5s
                    delayOperationsCallHandler.postDelayed(() -> checkRunningOperationStatus(accessToken, sensorsPendingSetup, checkCamerasResultLiveData, checkStartTimeStamp, loopCount, operationUUID), 5000);
                } else {
                    //general failure
                    handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
                }
            }

            @Override
            public void onFailure(Call<CameraSetupResponse> call, Throwable t) {
                handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
            }
        });
    }

    /**
     * Example with 2 sensors: after index 0 completes, loopCount becomes 1 and index 1 is posted.
     * After index 1 completes it becomes 2, which is not < 2, so the user is reloaded.
     */
    private void provisionNextCameraOrContinueFlow(final String accessToken, final List<SS3Sensor> sensorsPendingSetup,
                                                   MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData,
                                                   long checkStartTimeStamp, int loopCount) {
        loopCount++;
        if(loopCount < sensorsPendingSetup.size()) {
            sendAccessTokenToCameras(accessToken, sensorsPendingSetup, checkCamerasResultLiveData, checkStartTimeStamp, loopCount);
        } else {
            //grab new user info, look for new cameras
            getLatestCameraList(sensorsPendingSetup, checkCamerasResultLiveData, checkStartTimeStamp);
        }
    }

    /**
     * Makes a single status check. Any status other than COMPLETED, including one still running,
     * fails the whole check instead of polling again.
     */
    private void checkRunningOperationStatus(final String accessToken, final List<SS3Sensor> sensorsPendingSetup,
                                             MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData,
                                             long checkStartTimeStamp, int loopCount, String operationUuid) {

        SsAppHubRestService restService = NormeTraRestClient.getAppHubRestService();
        this.getOperationsCall = restService.getOperationsByUuid(operationUuid);
        this.getOperationsCall.enqueue(new Callback<OperationsResponse<Void>>() {
            @Override
            public void onResponse(Call<OperationsResponse<Void>> call, Response<OperationsResponse<Void>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == OperationStatus.COMPLETED) {

                    provisionNextCameraOrContinueFlow(accessToken, sensorsPendingSetup, checkCamerasResultLiveData, checkStartTimeStamp, loopCount);
                } else {
                    handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
                }
            }

            @Override
            public void onFailure(Call<OperationsResponse<Void>> call, Throwable t) {
                handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);

            }
        });
    }

    /**
     * Reloads the user so the location's camera list includes the cameras just provisioned. The
     * uid is read from latestUserData, so a user must be set.
     */
    private void getLatestCameraList(final List<SS3Sensor> sensorListWithoutMatchingCameras, MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData, long checkStartTimeStamp) {
        SsUserRepository repo = SsUserRepository.getInstance();
        String currentUid = String.valueOf(latestUserData.getValue().getUid());
        repo.updateUser(currentUid, new UserRepository.Listener() {
            @Override
            public void onUserAvailable(SsUser user) {
                // Stored before sortCameraLists because getSubscription reads the cached user.
                latestUserData.setValue(user);

                sortCameraLists(getSubscription().getLocation().getSystem().getCameras(), sensorListWithoutMatchingCameras, checkCamerasResultLiveData, checkStartTimeStamp);
            }

            @Override
            public void onUserUnavailable() {
                handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
            }
        });
    }

    /**
     * Success needs at least one camera matching the provisioned sensors. Matches are appended to
     * newlySetupOTACameras without clearing it first, so earlier entries stay until
     * clearNewCameraList or setNewlySetupOTACameras runs.
     */
    private void sortCameraLists(List<SsCamera> cameraList, List<SS3Sensor> sensorsList, MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData, long checkStartTimeStamp) {
        List<SsCamera> matchingOutdoorBatteryCamerasFromSensors = Utility.getMatchingOutdoorBatteryCamerasFromSensors(cameraList, sensorsList);
        if (matchingOutdoorBatteryCamerasFromSensors.size() > 0) {
            // we have at least one new camera
            newlySetupOTACameras.addAll(matchingOutdoorBatteryCamerasFromSensors);
            handleCheckResults(CheckCamerasResult.SUCCESSFUL, checkCamerasResultLiveData, checkStartTimeStamp);
        } else {
            handleCheckResults(CheckCamerasResult.FAILED, checkCamerasResultLiveData, checkStartTimeStamp);
        }
    }

    /**
     * Every end of the camera check chain passes through here. Example: a network failure 200 ms
     * after the start is posted 800 ms later, so the loading state shows for at least one second.
     */
    private void handleCheckResults(CheckCamerasResult checkCamerasResult, MutableLiveData<CheckCamerasResult> checkCamerasResultLiveData, long elapsedStartTimeStamp) {
        long duration = System.currentTimeMillis() - elapsedStartTimeStamp;
        if (duration >= MIN_CHECK_DURATION_IN_MS) {
            checkCamerasResultLiveData.setValue(checkCamerasResult);
        } else {
            delayResponseHandler.postDelayed(() -> handleCheckResults(checkCamerasResult, checkCamerasResultLiveData, elapsedStartTimeStamp), MIN_CHECK_DURATION_IN_MS - duration);
        }
    }

    /**
     * Cancels whichever calls were last stored and clears both handlers. This keeps a pending
     * operation poll or a delayed result from firing after the screen is left.
     */
    public void cancelCheckCamerasOperations() {
        if(getSensorsCall != null) {
            getSensorsCall.cancel();
        }

        if(cameraProvisioningTokenCall != null) {
            cameraProvisioningTokenCall.cancel();
        }

        if(postCameraSetupCredentialsCall != null) {
            postCameraSetupCredentialsCall.cancel();
        }

        if(getOperationsCall != null) {
            getOperationsCall.cancel();
        }

        delayResponseHandler.removeCallbacksAndMessages(null);
        delayOperationsCallHandler.removeCallbacksAndMessages(null);
    }

    /**
     * False when no user is set, when no subscription matches sid, or when that subscription
     * reports no base station.
     */
    public boolean hasBaseStation() {
        return latestUserData.getValue() != null
                && latestUserData.getValue().getSubscriptionForSid(sid) != null
                && latestUserData.getValue().getSubscriptionForSid(sid).hasBaseStation();
    }

    public void setBaseStationSerial(String bsSerial) {
        this.baseStationSerial = bsSerial;
    }

    public String getBaseStationSerial() {
        return baseStationSerial;
    }

    public LiveData<Boolean> checkBaseStationConnectedToWifi() {

        MutableLiveData<Boolean> checkLiveData = new MutableLiveData<>();

        SystemWifiCheckManager.Listener listener = new SystemWifiCheckManager.Listener() {
            @Override
            public void onSystemConnectedToWifi() {
                checkLiveData.setValue(true);

            }

            @Override
            public void onSystemFailedToConnect(SystemWifiCheckFailReason failReason) {
                checkLiveData.setValue(false);
            }
        };

        // Prefers checking by sid when the subscription status reports a base station, and
        // otherwise falls back to the stored serial. With neither, false is posted at once.
        if(getSid() != null
                && getSubscription() != null
                && getSubscription().getStatus() != null
                && getSubscription().getStatus().hasBaseStation()) {
            systemWifiCheckManager.checkSystemWifiBySid(getSid(), listener);

        } else if (getBaseStationSerial() != null) {
            systemWifiCheckManager.checkSystemWifiBySerial(getBaseStationSerial(), listener);
        } else {
            //error case
            checkLiveData.setValue(false);
        }

        return checkLiveData;
    }

    /**
     * Stops the manager's running check; the LiveData from checkBaseStationConnectedToWifi then
     * gets no further value from that check.
     */
    public void stopBaseStationConnectedToWifiCheck() {
        systemWifiCheckManager.stopCheck();
    }

    /**
     * Returns PAIRING only for the first pairing event of each outdoor battery camera serial at
     * this sid, with a non-negative event id, while finishSetupFlow is false; everything else
     * returns null. Example: two pairing events with the same serial return PAIRING and then null.
     */
    public EventType handleSocketEvent(Event event) {
        if(event.getEventId() >= 0
                &&  event.getSid() != null
                && event.getSid().equals(getSid())) {

            EventType eventType = event.getEventType();
            SensorType sensorType = SensorType.findById(event.getSensorType());
            String sensorSerial = event.getSensorSerial();

            //report each outdoor battery camera paired with the base station only once
            if(eventType == EventType.PAIRING
                    && sensorType == SensorType.OUTDOOR_BATTERY_CAMERA
                    && !camerasAddedToBaseStation.contains(sensorSerial)
                    && !finishSetupFlow) {

                camerasAddedToBaseStation.add(sensorSerial);

                return eventType;
            }
        }
        return null;
    }

    /**
     * Empties the new camera list when the ViewModel is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        clearNewCameraList();
    }
}
