package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.content.Intent;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.CameraSettingsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.CameraListCacheUtility;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared view model that provides all data that is set at the start of camera install
 * and polls for the newly added camera.
 */
public class CameraInstallQRScanViewModel extends ViewModel {
    // Timing / Polling Constants
    private static final long MIN_POLL_DURATION_IN_MS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Poll timing, worked through: a camera seen after 0.5 s is held until 2 s, the extended state
     * fires at 10 s, and each later poll runs 10 s after the previous one finishes.
     */
    private static final long MAX_POLL_DURATION_IN_MS = TimeUnit.MINUTES.toMillis(2);
    /**
     * Because pollDuration is taken before the next delay, a new poll can start up to about 10 s
     * after the 2 minute limit.
     */
    private static final long POLL_INTERVAL_IN_MS = TimeUnit.SECONDS.toMillis(10);
    private static final long POLL_EXTENDED_IN_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Every delayed task goes through this one handler, so clearing its callbacks stops the polls,
     * the extended-state timer and any held onNewCameraFound call at once.
     */
    private final Handler pollHandler = new Handler();
    private final MutableLiveData<CameraPollingState> cameraPollingState = new MutableLiveData<>(CameraPollingState.IDLE);
    /**
     * Wall-clock start of the current polling run; onNewCameraFound and pollForCameras measure
     * elapsed time against it.
     */
    private long pollStartTimeStamp;

    // Data
    private final MutableLiveData<SsUser> latestUser = new MutableLiveData<>();
    private String sid;
    private SsCameraModel cameraModel;
    private String cameraName;
    private String cameraUuid;
    private String wifiName;
    private String wifiPw;
    private String cameraSetupEventUuid;

    // Success State
    private List<SsCamera> freeTrialCameras;
    private SsCamera newlyAddedCamera;

    @Override
    protected void onCleared() {
        // Clears pending handler callbacks so no delayed poll runs after the view model is gone.
        stopPollingForCameras();
        super.onCleared();
    }

    /* -------------------------------------------------------------------------------------------------
     * Public Methods
     * -----------------------------------------------------------------------------------------------*/
    public void setData(
        SsUser currentUser,
        String sid,
        SsCameraModel cameraModel,
        String cameraName,
        String cameraUuid,
        String wifiName,
        String wifiPw,
        SsCountry ssCountry) {   // Country is currently unused
        this.latestUser.setValue(currentUser);
        this.sid = sid;
        this.cameraModel = cameraModel;
        this.cameraName = cameraName;
        this.cameraUuid = cameraUuid;
        this.wifiName = wifiName;
        this.wifiPw = wifiPw;
    }

    /**
     * Returns null until setData has supplied a user; pollForCameras and the navigation checks
     * dereference the result without a null check.
     */
    public SsSubscription getSubscription() {
        return (this.latestUser.getValue() != null)
            ? this.latestUser.getValue().getSubscriptionForSid(this.sid)
            : null;
    }

    public SsCameraModel getCameraModel() {
        return this.cameraModel;
    }

    public String getCameraName() {
        return this.cameraName;
    }

    public String getCameraUuid() {
        return this.cameraUuid;
    }

    public String getWifiName() {
        return this.wifiName;
    }

    public String getWifiPw() {
        return this.wifiPw;
    }

    public List<SsCamera> getFreeTrialCameras() {
        return this.freeTrialCameras;
    }

    public MutableLiveData<SsUser> getLatestUser() {
        return latestUser;
    }

    public SsCamera getNewlyAddedCamera() {
        return this.newlyAddedCamera;
    }

    public LiveData<CameraPollingState> getCameraPollingState() {
        return cameraPollingState;
    }

    /* -------------------------------------------------------------------------------------------------
     * Camera Polling
     * -----------------------------------------------------------------------------------------------*/
    /**
     * Should be called at the start of the flow to begin tracking that a new camera has been added.
     *
     */
    public void startPollingForCameras() {
        // A second call while a run is ongoing is ignored, so timers are not duplicated and the
        // start time is not reset.
        if (cameraPollingState.getValue().ongoing()) return;

        // Must be set before the first poll, since every duration check subtracts this value.
        pollStartTimeStamp = System.currentTimeMillis();

        // Set Initial State to Polling
        setPollState(CameraPollingState.POLLING);

        // Start Single Callback to set extended state
        pollHandler.postDelayed(() -> setPollState(CameraPollingState.POLLING_EXTENDED), POLL_EXTENDED_IN_MS);

        // Start Polling
        pollForCameras();
    }

    /**
     * Checks for any cameras that have been added since this flow was initiated and
     * if an added camera is found hands it to {@link CameraInstallQRScanViewModel#onNewCameraFound(SsCamera)}.
     * <br><br>
     * If the added cameras are still not found and
     * {@link CameraInstallQRScanViewModel#MAX_POLL_DURATION_IN_MS} is not exceeded then
     * it will set up the next poll.
     */
    private void pollForCameras() {
        // Get updated sub
        SsUserRepository.getInstance().updateUser(
            String.valueOf(getSubscription().getUid()),
            new UserRepository.Listener() {
                @Override
                public void onUserAvailable(SsUser user) {
                    // A response for a run that has since been stopped is ignored.
                    if (!cameraPollingState.getValue().ongoing()) return;

                    // Taken when the response arrives, so the time spent on the network counts
                    // toward the limit.
                    long pollDuration = System.currentTimeMillis() - pollStartTimeStamp;

                    // Get latest subscription and camera list
                    SsSubscription subscriptionUpdate = getSubscription();
                    // getSubscription is read before this line on purpose: the old subscription
                    // supplies the baseline camera list and the new one supplies the current list.
                    latestUser.setValue(user);
                    List<SsCamera> newCameraList = getSubscription().getLocation().getSystem().getCameras();

                    // Look for new cameras
                    SsCamera addedCamera = searchListForNewCamera(newCameraList, subscriptionUpdate);

                    // A camera found ends polling here; no further poll is scheduled on this path.
                    if (null != addedCamera) {
                        onNewCameraFound(addedCamera);
                    }
                    else if (pollDuration < MAX_POLL_DURATION_IN_MS) {
                        // Set poll to run again
                        pollHandler.postDelayed(() -> pollForCameras(), POLL_INTERVAL_IN_MS);
                    }
                    else {
                        // Set state to FAILURE
                        setPollState(CameraPollingState.FAILURE);
                    }
                }

                // A single failed user update ends the whole run; there is no retry.
                @Override
                public void onUserUnavailable() {
                    if (!cameraPollingState.getValue().ongoing()) return;

                    // Set state to FAILURE
                    setPollState(CameraPollingState.FAILURE);
                }
            }
        );
    }

    /**
     * Holds back the success state until at least MIN_POLL_DURATION_IN_MS has passed, so the
     * search screen is always shown for a short time.
     */
    private void onNewCameraFound(SsCamera newCamera) {
        // Ensure min search has elapsed before advancing
        long pollDuration = System.currentTimeMillis() - pollStartTimeStamp;

        if (pollDuration >= MIN_POLL_DURATION_IN_MS) {
            newlyAddedCamera = newCamera;

            if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(newCamera)) {
                setPollState(CameraPollingState.SPEED_TEST);
            }
            else {
                setPollState(CameraPollingState.CONNECTED);
            }
        }
        else {
            // Re-checks after the remaining time, for example 2000 - 600 = 1400 ms; setting a
            // non-ongoing state clears this pending call.
            pollHandler.postDelayed(
                () -> onNewCameraFound(newCamera),
                MIN_POLL_DURATION_IN_MS - pollDuration
            );
        }
    }

    /**
     * Once set, searches match only this uuid instead of diffing against the previous camera list.
     */
    public void onCameraSetupEventReceived(String cameraSetupEventUuid) {
        this.cameraSetupEventUuid = cameraSetupEventUuid;
    }

    /**
     * Returns the first match in list order, or null. With an event uuid, only that camera counts.
     * Without one, any camera missing from the given subscription's list counts.
     */
    public SsCamera searchListForNewCamera(List<SsCamera> newCameraList, SsSubscription subscription) {
        if (cameraSetupEventUuid != null) {
            for (SsCamera camera : newCameraList) {
                if (camera.getUuid().equals(cameraSetupEventUuid)) {
                    return camera;
                }
            }
        }
        else {
            List<String> oldCameraList = subscription.getCameraUuidList();

            for (SsCamera camera : newCameraList) {
                if (!oldCameraList.contains(camera.getUuid())) {
                    return camera;
                }
            }
        }

        return null;
    }

    public void stopPollingForCameras() {
        setPollState(CameraPollingState.IDLE);
    }

    /**
     * Resets the {@link CameraPollingState} to the provided state and removes all callbacks if
     * the provided state is not ongoing.
     *
     * @param newState The new poll state to set
     */
    private void setPollState(CameraPollingState newState) {
        cameraPollingState.setValue(newState);

        // Any state that is not ongoing, such as IDLE or FAILURE, cancels every pending poll and
        // timer.
        if (!newState.ongoing()) {
            pollHandler.removeCallbacksAndMessages(null);
        }
    }

    /* -------------------------------------------------------------------------------------------------
     * Post Install Navigation Logic
     * -----------------------------------------------------------------------------------------------*/


    /**
     * Newly cached cameras with an active free trial will be saved into memory.
     *
     * @return {@code true} if you find one or more camera with an active free trial.
     */
    public boolean shouldLaunchFreeTrialPage() {
        // Returns false with no side effect, so freeTrialCameras keeps its previous value.
        if (latestUser.getValue() == null) return false;

        List<SsCamera> diff = CameraListCacheUtility.getInstance().getCacheDiff(latestUser.getValue());

        List<SsCamera> eligibleFreeTrialItems = new ArrayList<>();
        for (SsCamera camera : diff) {
            // Null entries in the diff are skipped. The camera subscription is dereferenced
            // without a check.
            if (camera != null && camera.getCameraSubscription().isFreeTrialActive()) {
                eligibleFreeTrialItems.add(camera);
            }
        }

        // Replaced on every call, so getFreeTrialCameras reflects the most recent check.
        freeTrialCameras = eligibleFreeTrialItems;

        return eligibleFreeTrialItems.size() > 0;
    }

    /**
     * Whether the video verification view should be launched from the finish install screen.
     */
    public boolean shouldLaunchVideoVerificationPage(){
        return Utility.shouldShowVideoVerificationEnableView(getSubscription());
    }

    public boolean shouldLaunchWebCameraSubscriptionPage() {
        return getSubscription().hasNonSubscribedCameras();
    }

    public Intent getFinishIntent(SSSimpleBaseActivity activity){
        Intent finishIntent;

        // Opens camera settings only when a uuid is known and the subscription allows settings
        // access; otherwise goes to the dashboard.
        if (getCameraUuid() != null && SettingsAccessUtility.hasAccessToCameraSettings(getSubscription())) {
            finishIntent = CameraSettingsActivity.createWithCameraUuid(activity, getCameraUuid(), false);
            finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else {
            finishIntent = new Intent(activity, DashboardActivity.class);
            // Selects the dashboard page by index 1.
            finishIntent.putExtra(activity.getString(R.string.EXTRA_DASHBOARD_PAGE), 1);
            finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return finishIntent;
    }

}
