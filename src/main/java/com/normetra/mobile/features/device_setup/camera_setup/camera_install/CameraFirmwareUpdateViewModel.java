/*
 * Tracks one camera's firmware update and publishes each stage as a CamerasFirmwareAction through
 * cameraFirmwareAction(). Callers set the serial with setData and may set the install start time,
 * then call startFirmwareCheck. Two inputs drive the stages: repository polls of the camera's OTA
 * flags in checkCamerasCurrentState, and socket link camera events, which set a new stage and
 * usually poll again. handleCamerasCurrentStateResult picks the next delayed step from the stage
 * already published. Every delayed step goes through one Handler, so an incoming event can cancel
 * whatever is pending. The socket observer is registered in the constructor and removed in
 * onCleared.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.models.local.enums.CamerasFirmwareAction;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.services.socketlink.CameraEvent;
import com.normetra.mobile.services.socketlink.SocketLinkEvent;
import com.normetra.mobile.utils.Vars;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CameraFirmwareUpdateViewModel extends ViewModel {

    /**
     * Holds every pending delayed step, and cancelFirmwareUpdateHandler clears them all at once.
     * setDelayHandler can replace it.
     */
    private Handler delayFirmwareUpdateHandler = new Handler();
    @NonNull
    private final MutableLiveData<CamerasFirmwareAction> mCamerasFirmwareAction = new MutableLiveData<>();
    /**
     * Kept as a field so that the same instance passed to observeForever can later be removed in
     * onCleared.
     */
    @NonNull
    private final Observer<LiveEvent<SocketLinkEvent>> mSocketLinkObserver = this::onSocketLinkEvent;
    @NonNull
    private final DevicesRepository mDevicesRepository;
    @NonNull
    private final LiveData<LiveEvent<SocketLinkEvent>> mSocketLinkEventLiveData;
    @NonNull
    private final LiveData<String> mSidLiveData;
    /**
     * Install start in milliseconds since the epoch, compared against System.currentTimeMillis. If
     * it is never set it stays 0, so the elapsed time is measured from the epoch.
     */
    private long otaInstallStartTimeStamp;
    /**
     * Serial of the camera being updated, set by setData. The poll slices its last 7 characters,
     * and camera events are matched against the whole value.
     */
    private String mCameraSerial;


    public CameraFirmwareUpdateViewModel(@NonNull DevicesRepository devicesRepository,
                                         @NonNull EventsRepository eventsRepository,
                                         @NonNull LiveData<String> sidLiveData) {
        mDevicesRepository = devicesRepository;
        mSidLiveData = sidLiveData;
        mSocketLinkEventLiveData = eventsRepository.getSocketLinkLiveData();
        // observeForever has no lifecycle owner, so this registration stays active until onCleared
        // removes it.
        mSocketLinkEventLiveData.observeForever(mSocketLinkObserver);
    }

    @Override
    protected void onCleared() {
        // Removing the observer and cancelling pending steps stops later events and delayed
        // callbacks from changing the stage after the view model is cleared.
        mSocketLinkEventLiveData.removeObserver(mSocketLinkObserver);
        cancelFirmwareUpdateHandler();
        super.onCleared();
    }

    public void setOtaInstallStartTimeStamp(long timeStamp) {
        otaInstallStartTimeStamp = timeStamp;
    }

    public void setData(String camerasSerial) {
        mCameraSerial = camerasSerial;
    }

    /**
     * Maps a camera model to its display strings and icons. Any model other than the three listed
     * yields null.
     */
    public CameraModelResources getCameraModelResources(SsCameraModel cameraModel) {

         switch (cameraModel) {
             case SHIELD_BATTERY_OUTDOOR:
                 return CameraModelResources.getShieldBatteryOutdoorResources();
             case SENTRY_BATTERY_DOORBELL:
                 return CameraModelResources.getSentryBatteryDoorbellResources();
             case SCOUT_INDOOR_BATTERY:
                 return CameraModelResources.getScoutWirelessIndoorResources();
             default:
                 return null;
         }
    }

    public void setDelayHandler(@NonNull Handler handler){
        delayFirmwareUpdateHandler = handler;
    }

    /**
     * CHECK must be published before the poll, because handleCamerasCurrentStateResult branches on
     * the current value, and the CHECK branch is the one that classifies the camera's OTA flags.
     */
    public void startFirmwareCheck() {
        mCamerasFirmwareAction.setValue(CamerasFirmwareAction.CHECK);
        checkCamerasCurrentState();
    }

    /**
     * True once at least MAX_FIRMWARE_INSTALL_DURATION_IN_MS has passed since the recorded start.
     * Exact equality also counts as timed out.
     */
    private boolean isInstallDurationTimedOut() {
        return (System.currentTimeMillis() - otaInstallStartTimeStamp >= Vars.MAX_FIRMWARE_INSTALL_DURATION_IN_MS);
    }

    @Nullable
    private SsCamera getMatchingCamera(String encryptedCameraSerial, @NonNull List<SsCamera> installedCameras) {
        for (SsCamera ssCamera : installedCameras) {
            if (com.normetra.mobile.data.models.extensions.SsCameraExtKt.getCameraSerial(ssCamera).equalsIgnoreCase(encryptedCameraSerial)) {
                return ssCamera;
            }
        }
        return null;
    }

    public MutableLiveData<CamerasFirmwareAction> cameraFirmwareAction() {
        return mCamerasFirmwareAction;
    }

    /**
     * Get cameras current state
     */
    public void checkCamerasCurrentState() {

        // Fetches all cameras and picks the one whose serial equals the last 7 characters of
        // mCameraSerial. For example, a stored serial ending in ABC1234 matches a camera whose
        // serial is abc1234. No match and a failed fetch both publish ERROR.
        mDevicesRepository.getCameras(new DevicesRepository.CamerasAvailabilityListener() {
            @Override
            public void onCamerasListAvailable(@NonNull WrapCameras camerasWrapper) {
                List<SsCamera> cameras = camerasWrapper.getCameras();
                String cameraSerialSuffix = mCameraSerial.substring(mCameraSerial.length()-7); // last 7 chars of the serial
                SsCamera ssCamera = getMatchingCamera(cameraSerialSuffix, cameras);
                if (ssCamera == null) {
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.ERROR);
                    return;
                }
                handleCamerasCurrentStateResult(ssCamera);
            }

            @Override
            public void onCamerasListUnAvailable(@Nullable BackendErrorSS3 backendErrorSS3) {
                if (backendErrorSS3 != null) {
                    Timber.i("Could not get cameras: %s", backendErrorSS3.getMessage());
                }
                mCamerasFirmwareAction.setValue(CamerasFirmwareAction.ERROR);
            }
        });
    }

    /**
     * Handle current camera state result and update the firmware action accordingly
     *
     */
    private void handleCamerasCurrentStateResult(@NonNull SsCamera ssCamera) {

        // The next step depends on the stage already published. CHECK classifies the OTA flags.
        // DOWNLOAD arms a 60 s error timer. INSTALL keeps polling until the install time limit
        // passes or an event changes the stage. UP_TO_DATE schedules FINISH_FLOW after 3 s. Any
        // other stage does nothing.
        switch (mCamerasFirmwareAction.getValue()) {

            case CHECK:
                // Flashing is tested first, so a camera reporting both flashing and downloading
                // goes to INSTALL.
                if (ssCamera.getCameraCurrentState().getOtaFlashing()) {
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.INSTALL);

                } else if (ssCamera.getCameraCurrentState().getOtaDownloading()) {
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.START_UPGRADE);
                } else {
                    // report `up to date` only after a 10 second delay; a socket link event in between cancels it
                    delayFirmwareUpdateHandler.postDelayed(() -> {
                        // Setting UP_TO_DATE and then re-entering this method reaches the
                        // UP_TO_DATE case, which schedules FINISH_FLOW 3 s later. An idle camera
                        // therefore finishes about 13 s after the check, unless a camera event
                        // cancels the steps first.
                        mCamerasFirmwareAction.setValue(CamerasFirmwareAction.UP_TO_DATE);
                        handleCamerasCurrentStateResult(ssCamera);
                    }, TimeUnit.SECONDS.toMillis(10));
                }
                break;

            // Every DOWNLOAD_PROGRESS event cancels this timer, sets DOWNLOAD again and polls,
            // which arms a fresh 60 s timer. ERROR fires only after 60 s with no further event.
            case DOWNLOAD:
                // report an error if no further socket link event arrives within 60 seconds
                delayFirmwareUpdateHandler.postDelayed(() -> mCamerasFirmwareAction.setValue(CamerasFirmwareAction.ERROR), TimeUnit.SECONDS.toMillis(60));
                break;

            case INSTALL:
                // While flashing, polls are 30 s apart. Once flashing stops, polling repeats every
                // second until the stage changes or the install time limit passes.
                if (ssCamera.getCameraCurrentState().getOtaFlashing()) {
                    if (isInstallDurationTimedOut()) {
                        mCamerasFirmwareAction.setValue(CamerasFirmwareAction.ERROR);
                    } else {
                        // still flashing, so check again after a longer interval
                        delayFirmwareUpdateHandler.postDelayed(this::checkCamerasCurrentState, TimeUnit.SECONDS.toMillis(30));
                    }
                } else if (isInstallDurationTimedOut()) {
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.ERROR);
                } else {
                    delayFirmwareUpdateHandler.postDelayed(this::checkCamerasCurrentState, TimeUnit.SECONDS.toMillis(1));
                }
                break;

            case UP_TO_DATE:
                delayFirmwareUpdateHandler.postDelayed(() -> mCamerasFirmwareAction.setValue(CamerasFirmwareAction.FINISH_FLOW), TimeUnit.SECONDS.toMillis(3));
                break;

            default:
                break;
        }
    }

    /**
     * Unwraps the event and passes on only camera events. Every other kind is ignored.
     */
    private void onSocketLinkEvent(@NonNull LiveEvent<SocketLinkEvent> socketLinkEventLiveEvent) {
        SocketLinkEvent socketLinkEvent = socketLinkEventLiveEvent.getContent();

        if (socketLinkEvent instanceof SocketLinkEvent.Camera) {
            handleCameraEvent(((SocketLinkEvent.Camera) socketLinkEvent).getCameraEvent());
        }
    }

    private void handleCameraEvent(@NonNull CameraEvent cameraEvent) {

        String cameraUuid = cameraEvent.getUuid();

        // Matches when the last 8 characters of the event UUID equal the stored serial, ignoring
        // case. Events for other cameras, or events arriving before setData, are dropped.
        if (mCameraSerial != null && cameraUuid.substring(cameraUuid.length()-8).equalsIgnoreCase(mCameraSerial)) {
            // Each handled case first cancels pending steps so that a timer from the previous
            // stage cannot overwrite the new one. The stage is set before polling because
            // handleCamerasCurrentStateResult reads it.
            switch (cameraEvent.getEventType()) {
                case DOWNLOAD_PROGRESS:
                    cancelFirmwareUpdateHandler();
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.DOWNLOAD);
                    checkCamerasCurrentState();
                    Timber.i("Completed %s of the firmware download", cameraEvent.getCompletion());
                    break;
                case DOWNLOAD_COMPLETE:
                    cancelFirmwareUpdateHandler();
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.INSTALL);
                    checkCamerasCurrentState();
                    break;
                case UPGRADE_STARTED:
                    cancelFirmwareUpdateHandler();
                    // No poll follows, so START_UPGRADE stays published until the next camera
                    // event arrives.
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.START_UPGRADE);
                    break;
                case UPGRADE_COMPLETE:
                    cancelFirmwareUpdateHandler();
                    mCamerasFirmwareAction.setValue(CamerasFirmwareAction.UP_TO_DATE);
                    checkCamerasCurrentState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on every handled camera event and in onCleared. It is public, so code outside this
     * class can also stop pending steps.
     */
    public void cancelFirmwareUpdateHandler() {
        // remove any pending delayed firmware checks
        delayFirmwareUpdateHandler.removeCallbacksAndMessages(null);
    }
}
