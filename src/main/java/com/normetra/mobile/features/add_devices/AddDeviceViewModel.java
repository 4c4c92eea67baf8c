/*
 * Holds the state the add-device screens share: the station sid, the country, the test-and-name
 * manager and the last error from starting the mode. Start and exit requests each return a fresh
 * LiveData that the manager's callback fills once. The failure path turns the stored error into
 * one of three dialogs. Pairing and mode-exit notices reach it from BaseStationTestAndNameHandler,
 * which setData registers it with. That handler singleton also holds the queue of paired sensors
 * this class reads and clears.
 */
package com.normetra.mobile.features.add_devices;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager;
import com.normetra.mobile.data.repositories.UserRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.data_structure.SingleLiveData;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public class AddDeviceViewModel extends ViewModel implements BaseStationTestAndNameHandler.TestAndNameServiceListener {

    private BackendErrorSS3 testAndNameErrorResponse;
    private String sid;
    private SsCountry country;
    /**
     * Updated with postValue in onNewDevicePaired, so the pairing signal can be sent from any
     * thread.
     */
    private final MutableLiveData<Boolean> newSensorAdded = new SingleLiveData<>();
    /**
     * Each mode-exit notice sets a new LiveEvent wrapping a fresh Object; the payload carries no
     * data, only the fact of the exit.
     */
    private final MutableLiveData<LiveEvent<Object>> onTestAndNameModeExited = new MutableLiveData<>();
    private TestAndNameManager testAndNameManager;
    private final UserRepository mUserRepository;
    private final BaseStationTestAndNameHandler mBSTestAndNameHandler = BaseStationTestAndNameHandler.getInstance();

    public AddDeviceViewModel(UserRepository userRepository) {
        mUserRepository = userRepository;
    }

    /**
     * Sensor types that have help panels, before they are filtered by country, subscription and
     * debug flags. Unlike the handler's settable set, it includes LOCK and omits the camera types
     * and the BALTO motion sensor.
     */
    public static final Set<SensorType> PANEL_SENSOR_TYPES = SetsKt.setOf(
            SensorType.ENTRY_SENSOR,
            SensorType.MOTION_SENSOR,
            SensorType.GLASSBREAK_SENSOR,
            SensorType.WATER_SENSOR,
            SensorType.FREEZE_SENSOR,
            SensorType.SMOKE_CO_DETECTOR,
            SensorType.SMOKE_DETECTOR,
            SensorType.CO_DETECTOR,
            SensorType.PANIC_BUTTON,
            SensorType.SIREN,
            SensorType.BELL_BOX,
            SensorType.LOCK,
            SensorType.KEYCHAIN_REMOTE,
            SensorType.KEYPAD
    );

    public void setData(String sid, SsCountry country, TestAndNameManager testAndNameManager) {
        this.sid = sid;
        this.country = country;
        this.testAndNameManager = testAndNameManager;
        // Registers this view model as the handler's listener for the same sid, so pairing and
        // exit events for other stations are dropped.
        BaseStationTestAndNameHandler.getInstance().setData(this, sid);
    }

    public SsUser getUser() {
        return mUserRepository.getUser();
    }

    public SsCountry getCountry() {
        return country;
    }

    public LiveData<Boolean> initiateTestAndNameMode() {
        MutableLiveData<Boolean> isSuccessful = new MutableLiveData<>();
        // Clears any earlier error, so a retry that fails without an error response isn't judged
        // by the old one.
        testAndNameErrorResponse = null;
        // Each call returns a new LiveData that holds no value until the manager calls back, so
        // the observer fires only once the request has finished.
        testAndNameManager.initiateTestAndNameMode(sid, new TestAndNameManager.InitiateListener() {
            @Override
            public void onTestAndNameModeInitiated() {
                // setValue, not postValue, so the manager must call these listener methods on the
                // main thread.
                isSuccessful.setValue(true);
            }

            @Override
            public void onTestAndNameModeFail(BackendErrorSS3 errorResponse) {
                testAndNameErrorResponse = errorResponse;
                isSuccessful.setValue(false);
            }
        });
        return isSuccessful;
    }

    public BackendErrorSS3 getTestAndNameErrorResponse() {
        return testAndNameErrorResponse;
    }

    public LiveData<Boolean> exitTestAndNameMode() {
        MutableLiveData<Boolean> isExited = new MutableLiveData<>();
        testAndNameManager.exitTestAndNameMode(sid, () -> {
            isExited.setValue(true);
            // Resetting the handler after signalling drops its socket observer and the singleton.
            // The next getInstance then builds a fresh handler with an empty queue.
            BaseStationTestAndNameHandler.getInstance().reset();
        });
        return isExited;
    }

    public List<SensorType> getSensorTypesThatHaveHelpPanels() {
        SsUser user = mUserRepository.getUser();
        // With no user, the subscription is passed on to the country filter as null.
        SsSubscription subscription = user != null ? user.getSubscriptionForSid(sid) : null;
        return DebugFlagUtils.filterSensorTypesByDebugFlag(RegionUtility.filterDevicesByCountry(PANEL_SENSOR_TYPES, country, subscription));
    }

    public LiveData<Boolean> getNewSensorAddedLiveData() {
        return newSensorAdded;
    }

    public LiveData<LiveEvent<Object>> getOnTestAndNameModeExitedLiveData() {
        return onTestAndNameModeExited;
    }

    public SS3Sensor getNextDevicePendingSetup() {
        return BaseStationTestAndNameHandler.getInstance().getNextDevicePendingSetup();
    }

    public void handleTestAndNameModeFailure(Context context, DialogInterface.OnClickListener retryClickListener,
                                             DialogInterface.OnClickListener laterClickListener,
                                             DialogInterface.OnCancelListener cancelListener) {
        AlertDialog errorDialog;
        // With a stored backend error, the shared SS3 error dialog is tried first, falling back to
        // the retry dialog when it returns null. Without an error, the retry dialog is shown when
        // a network is available and the no-network dialog otherwise. Only the retry dialog
        // receives the retry listener.
        if (getTestAndNameErrorResponse() != null) {
            errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(context, getTestAndNameErrorResponse(), laterClickListener, cancelListener);
            if (errorDialog == null)
                errorDialog = createRetryDialog(context, retryClickListener, laterClickListener);
        } else {
            if (Utility.isNetworkAvailable(context))
                errorDialog = createRetryDialog(context, retryClickListener, laterClickListener);
            else
                errorDialog = DialogUtils.createNoNetworkConnectionDialog(context, laterClickListener, cancelListener);
        }
        errorDialog.show();
    }

    private AlertDialog createRetryDialog(Context context, DialogInterface.OnClickListener retryClickListener, DialogInterface.OnClickListener laterClickListener) {
        // Not cancelable, so the user must pick Retry or Later, and no cancel listener is
        // involved.
        return new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.test_and_name_failed_dec)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, retryClickListener)
                .setNegativeButton(R.string.button_text_later, laterClickListener)
                .setCancelable(false)
                .create();
    }

    public void deviceSetupComplete() {
        // Removes the queue head, the same sensor getNextDevicePendingSetup returned.
        // LinkedList.pop throws NoSuchElementException on an empty queue.
        BaseStationTestAndNameHandler.getInstance().clearCurrentDevice();
    }

    public void clearSensorPairedData() {
        BaseStationTestAndNameHandler.getInstance().clearSensorPairedData();
    }

    @Override
    public void onNewDevicePaired() {
        newSensorAdded.postValue(true);
    }

    @Override
    public void onModeExit() {
        // setValue requires the main thread. The handler calls this from its LiveData observer.
        onTestAndNameModeExited.setValue(new LiveEvent<>(new Object()));
    }
}
