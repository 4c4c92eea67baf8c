/*
 * Holds the state shared by the manual-entry and QR-scan screens of base-station discovery: the
 * serial, an accept-input flag and the result of the ownership check. A screen validates a serial
 * through ValidationUtils, then calls checkSerialExists. That method turns input off, runs
 * SerialOwnershipUseCase asynchronously and maps its SerialOwnership answer to a
 * BaseStationLocationCheck posted on existingLocationLiveData. Screens observe that result to
 * navigate, and observe the flag to block a second submission while a check runs.
 */
package com.normetra.mobile.features.base_station_discovery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.models.local.SerialOwnership;
import com.normetra.mobile.data.models.local.enums.SerialVersion;
import com.normetra.mobile.data.usecase.SerialOwnershipUseCase;
import com.normetra.mobile.data_structure.SingleLiveData;
import com.normetra.mobile.utils.ValidationUtils;

import java.util.concurrent.CancellationException;

import timber.log.Timber;

public class BaseStationDiscoveryViewModel extends ViewModel {
    private final SerialOwnershipUseCase serialOwnershipUseCase;
    private final MutableLiveData<String> serialLiveData = new MutableLiveData<>();
    /**
     * Starts true so a screen can submit before any check has run; checkSerialExists sets it false
     * and only its non-cancelled failure branch sets it back.
     */
    private final MutableLiveData<Boolean> acceptInputLiveData = new MutableLiveData<>(true);
    /**
     * Result of the latest ownership check; each completed, non-cancelled lookup with a recognised
     * answer posts one value here.
     */
    private final SingleLiveData<BaseStationLocationCheck> existingLocationLiveData = new SingleLiveData<>();
    /**
     * Optional label for the manual entry page; while null the entry screen sets up no label.
     */
    private String labelText;

    /**
     * Logged by the entry screen after the camera permission answer; either may be null, and then
     * nothing is logged.
     */
    private AnalyticsEvent camPermissionGrantedEvent;
    private AnalyticsEvent camPermissionDeniedEvent;


    public BaseStationDiscoveryViewModel(SerialOwnershipUseCase serialOwnershipUseCase){

        this.serialOwnershipUseCase = serialOwnershipUseCase;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public LiveData<String> getSerialLiveData() {
        return serialLiveData;
    }

    public LiveData<Boolean> getAcceptInputLiveData() {
        return acceptInputLiveData;
    }

    /**
     * Each screen calls this on resume to turn input back on before it starts observing the flag.
     */
    public void onSerialCollectionStarted() {
        acceptInputLiveData.setValue(true);
    }

    private void setAcceptInput(boolean accept) {
        acceptInputLiveData.setValue(accept);
    }

    public void setSerial(String serial) {
        serialLiveData.setValue(serial);
    }

    public void setQRScanSerial(String serial) {
        // Reduces raw QR content to its serial before storing it.
        final String newSerial = ValidationUtils.getSerialFromQRScan(serial);
        serialLiveData.setValue(newSerial);
    }

    public SerialVersion validateSerialEntry(String serial) {
        return ValidationUtils.validateBaseStationSerial(serial);
    }

    public SerialVersion validateSerialScan(String serial) {
        return ValidationUtils.validateBaseStationSerialQRScan(serial);
    }

    public AnalyticsEvent getCamPermissionGrantedEvent() {
        return camPermissionGrantedEvent;
    }

    public AnalyticsEvent getCamPermissionDeniedEvent() {
        return camPermissionDeniedEvent;
    }

    public void setCamPermissionEvents(AnalyticsEvent camPermissionGrantedEvent, AnalyticsEvent camPermissionDeniedEvent) {
        this.camPermissionGrantedEvent = camPermissionGrantedEvent;
        this.camPermissionDeniedEvent = camPermissionDeniedEvent;
    }

    public void checkSerialExists(String serial) {
        // Input goes off before the lookup so neither screen can start a second check while this
        // one runs.
        setAcceptInput(false);
        serialOwnershipUseCase.invokeFuture(serial).whenComplete((result, throwable) -> {
            if(throwable == null) {
                // Each SerialOwnership variant maps to one result: Available to DoesNotExist,
                // Owned to ExistOtherLocation with the owning location id, OwnedSameLocation to
                // ExistSameLocation, NotAvailable to Conflict; any other answer posts nothing and
                // leaves input off.
                if(result instanceof SerialOwnership.Available) {
                    // Available for discovery
                    existingLocationLiveData.setValue(new BaseStationLocationCheck.DoesNotExist(serial));
                }
                else if(result instanceof SerialOwnership.Owned) {
                    SerialOwnership.Owned owned = (SerialOwnership.Owned) result;
                    existingLocationLiveData.setValue(new BaseStationLocationCheck.ExistOtherLocation(serial, owned.getLocationId()));
                }
                else if(result instanceof SerialOwnership.OwnedSameLocation) {
                    existingLocationLiveData.setValue(new BaseStationLocationCheck.ExistSameLocation(serial));
                }
                else if(result instanceof SerialOwnership.NotAvailable) {
                    existingLocationLiveData.setValue(new BaseStationLocationCheck.Conflict(serial));
                }
            } else {
                // A cancelled lookup is only logged: no result is posted and input stays off.
                if(throwable instanceof CancellationException) {
                    Timber.e(throwable, "Fail");
                }
                else {
                    // Other failures post Error and turn input back on so the user can retry.
                    existingLocationLiveData.setValue(new BaseStationLocationCheck.Error());
                    setAcceptInput(true);
                }
            }
        });
    }

    public LiveData<BaseStationLocationCheck> getExistingLocationLiveData() {
        return existingLocationLiveData;
    }
}
