/*
 * Holds the state shared by the base-station serial screens: the chosen serial, an accept-input
 * flag the screens observe to enable or block interaction, the last location-creation error and
 * optional camera-permission analytics events. setData must supply the location manager and user
 * repository before createLocationWithSerialAndSid runs. That call blocks input, creates a
 * location for the stored serial, then refreshes the user, and reports the new location id or null
 * through a fresh LiveData. showErrorMessage afterwards turns the stored error into a dialog or a
 * generic toast.
 */
package com.normetra.mobile.views.base_station_discovery;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.SerialVersion;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.ValidationUtils;

public class BaseStationDiscoveryViewModel extends ViewModel {

    private CreateLocationManager createLocationManager;
    private UserRepository userRepository;
    private final MutableLiveData<String> serialLiveData = new MutableLiveData<>();
    /**
     * Starts true so screens accept input before any request; it is false only while a location
     * request or an error dialog is pending.
     */
    private final MutableLiveData<Boolean> acceptInputLiveData = new MutableLiveData<>(true);
    /**
     * Set by a failed location create and cleared after the user refresh, so it holds an error
     * only when the last request failed at the create step.
     */
    private BackendErrorSS3 createLocationError;

    private AnalyticsEvent camPermissionGrantedEvent;
    private AnalyticsEvent camPermissionDeniedEvent;

    public LiveData<String> getSerialLiveData() {
        return serialLiveData;
    }

    public LiveData<Boolean> getAcceptInputLiveData() {
        return acceptInputLiveData;
    }

    public void onSerialCollectionStarted() {
        // ensure method is called on begin user interaction with views
        setAcceptInput(true);
    }

    private void setAcceptInput(boolean acceptInput) {
        this.acceptInputLiveData.setValue(acceptInput);
    }

    public BackendErrorSS3 getCreateLocationError() {
        return createLocationError;
    }

    public void setData(CreateLocationManager createLocationManager, UserRepository userRepository) {
        this.createLocationManager = createLocationManager;
        this.userRepository = userRepository;
    }

    public void setSerial(String serial) {
        serialLiveData.setValue(serial);
    }

    /**
     * Stores the serial that ValidationUtils extracts from the raw QR payload rather than the
     * payload itself.
     */
    public void setQRScanSerial(String serial) {
        String serialNumber = ValidationUtils.getSerialFromQRScan(serial);
        serialLiveData.setValue(serialNumber);
    }

    public SerialVersion validateSerialEntry(String serial) {
        return ValidationUtils.validateBaseStationSerial(serial);
    }

    public SerialVersion validateSerialScan(String serial) {
        return ValidationUtils.validateBaseStationSerialQRScan(serial);
    }

    /**
     * Reads the serial from serialLiveData at call time, so setSerial or setQRScanSerial must run
     * first; a missing serial is passed on as null. Each call returns a new LiveData that receives
     * the location id on success and null on any failure.
     */
    public LiveData<String> createLocationWithSerialAndSid(String userId, String sid) {
        setAcceptInput(false);
        MutableLiveData<String> createLocationLiveData = new MutableLiveData<>();
        String serialNumber = serialLiveData.getValue();
        createLocationManager.createNewLocation(serialNumber, sid, null, new CreateLocationManager.Listener() {
            @Override
            public void onLocationCreated(String locationSid) {
                updateUser(createLocationLiveData, locationSid, userId);
            }

            @Override
            public void onFailure(BackendErrorSS3 failureError) {
                createLocationError = failureError;
                setAcceptInput(true);
                // LiveData.setValue only works on the main thread, so the manager must call back
                // there.
                createLocationLiveData.setValue(null);
            }
        });

        return createLocationLiveData;
    }

    private void updateUser(MutableLiveData<String> createLocationLiveData, String locationSid, String userId) {
        userRepository.updateUser(userId, new UserRepository.Listener() {
            @Override
            public void onUserAvailable(SsUser updatedUser) {
                createLocationError = null;
                setAcceptInput(true);
                createLocationLiveData.setValue(locationSid);
            }

            @Override
            public void onUserUnavailable() {
                // The location already exists at this point, so the error is cleared; the null
                // result then makes showErrorMessage fall back to the generic toast.
                createLocationError = null;
                setAcceptInput(true);
                createLocationLiveData.setValue(null);
            }
        });
    }

    public void showErrorMessage(Context context) {
        BackendErrorSS3 errorSS3 = getCreateLocationError();
        if (errorSS3 != null) {
            AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                    context,
                    errorSS3,
                    (d, i) -> setAcceptInput(true),
                    dialogInterface -> setAcceptInput(true));
            if (dialog != null) {
                // Input stays blocked while the dialog is up; either listener above re-enables it
                // on click or on dismiss.
                setAcceptInput(false);
                dialog.show();
            } else {
                Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    public AnalyticsEvent getCamPermissionGrantedEvent() {
        return camPermissionGrantedEvent;
    }

    @Nullable
    public AnalyticsEvent getCamPermissionDeniedEvent() {
        return camPermissionDeniedEvent;
    }

    public void setCamPermissionEvents(AnalyticsEvent camPermissionGrantedEvent,AnalyticsEvent camPermissionDeniedEvent){
        this.camPermissionGrantedEvent = camPermissionGrantedEvent;
        this.camPermissionDeniedEvent = camPermissionDeniedEvent;
    }
}
