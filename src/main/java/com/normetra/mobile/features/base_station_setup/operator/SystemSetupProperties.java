/*
 * Mutable record of one connect-to-base-station run, passed to every queued operation. It holds
 * the caller's inputs (uid, sid, serial, location name and type, polling and Bluetooth options)
 * along with status fields that can be updated through setters, such as WiFi, BLE and PIN state,
 * fetched serials and update status. getState copies the status fields into a SystemSetupState
 * snapshot that goes into the result sent back to the caller.
 */
package com.normetra.mobile.features.base_station_setup.operator;

import androidx.annotation.NonNull;

import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal;

import java.time.Duration;
import java.util.List;

import ss.proto.common.Common;

public class SystemSetupProperties {
    private String mUid;
    private String mSid;
    private String mSelectedSerial;
    private String mLocationName;
    /**
     * Boxed, so it can be null when no location type is given.
     */
    private Integer mLocationType;
    private boolean mShouldLongPollWiFiConnection;
    private boolean mIsBluetoothSetupAvailable;
    /**
     * The boolean status flags all start false, so a status that is never set reports false in the
     * snapshot.
     */
    private boolean mIsConnectedToWiFi;
    private boolean mIsPinUnlocked;
    private boolean mIsMasterPinSet;
    private boolean mIsConnectedViaBLE;
    private boolean mBleConnectionAttempted;
    /**
     * Null until a lock status has been set.
     */
    private Common.StatusReply.Status mCurrentBLELockStatus;
    private boolean mHasPendingPreactivation;
    /**
     * Starts at Duration.ZERO, so a run that never records it reports zero in a Success result.
     */
    private Duration secondsSinceFirstNonConnectableState = Duration.ZERO;
    /**
     * Serials of the user's pre-activated base stations, as fetched by the OTA operation.
     */
    private List<String> mBaseStationsSerials;
    /**
     * Null until the OTA operation has read the base station's update status.
     */
    private BaseStationOTAResponseLocal mOtaStatus;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public String getSelectedSerial() {
        return mSelectedSerial;
    }

    public void setSelectedSerial(String selectedSerial) {
        mSelectedSerial = selectedSerial;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public Integer getLocationType() { return mLocationType; }

    public void setLocationType(Integer locationType) { mLocationType = locationType; }

    public boolean shouldLongPollWiFiConnection() {
        return mShouldLongPollWiFiConnection;
    }

    public void setShouldLongPollWiFiConnection(boolean shouldLongPollWiFiConnection) {
        mShouldLongPollWiFiConnection = shouldLongPollWiFiConnection;
    }

    public boolean isBluetoothSetupAvailable() {
        return mIsBluetoothSetupAvailable;
    }

    public void setBluetoothSetupAvailable(boolean bluetoothSetupAvailable) {
        mIsBluetoothSetupAvailable = bluetoothSetupAvailable;
    }

    public boolean isConnectedToWiFi() {
        return mIsConnectedToWiFi;
    }

    public void setConnectedToWiFi(boolean connectedToWiFi) {
        mIsConnectedToWiFi = connectedToWiFi;
    }

    public boolean isPinUnlocked() {
        return mIsPinUnlocked;
    }

    public void setPinUnlocked(boolean isPinUnlocked) {
        mIsPinUnlocked = isPinUnlocked;
    }

    public boolean isMasterPinSet() {
        return mIsMasterPinSet;
    }

    public void setMasterPinSet(boolean isMasterPinSet) {
        mIsMasterPinSet = isMasterPinSet;
    }

    public boolean isConnectedViaBLE() {
        return mIsConnectedViaBLE;
    }

    public void setConnectedViaBLE(boolean isConnectedViaBLE) {
        mIsConnectedViaBLE = isConnectedViaBLE;
    }

    public boolean isBleConnectionAttempted() {
        return mBleConnectionAttempted;
    }

    public void setBleConnectionAttempted(boolean bleConnectionAttempted) {
        mBleConnectionAttempted = bleConnectionAttempted;
    }

    public Common.StatusReply.Status getCurrentBLELockStatus() {
        return mCurrentBLELockStatus;
    }

    public void setCurrentBLELockStatus(Common.StatusReply.Status currentBLELockStatus) {
        mCurrentBLELockStatus = currentBLELockStatus;
    }

    public boolean hasPendingPreactivation() {
        return mHasPendingPreactivation;
    }

    public void setHasPendingPreactivation(boolean hasPendingPreactivation) {
        mHasPendingPreactivation = hasPendingPreactivation;
    }

    /**
     * Builds a new SystemSetupState on every call from eight values: the seven status fields and
     * the sid. Uid, serial, location name and type, the serial list, update status and the
     * non-connectable duration are not included.
     */
    public SystemSetupState getState() {
        return new SystemSetupState(isConnectedToWiFi(),
                isPinUnlocked(),
                isMasterPinSet(),
                isConnectedViaBLE(),
                isBleConnectionAttempted(),
                getCurrentBLELockStatus(),
                getSid(),
                hasPendingPreactivation());
    }

    @NonNull
    @Override
    public String toString() {
        // Lists the inputs and status flags but leaves out the location type, the serial list, the
        // update status and the non-connectable duration.
        return "SystemSetupProperties{" +
                "mUid='" + mUid + '\'' +
                ", mSid='" + mSid + '\'' +
                ", mSelectedSerial='" + mSelectedSerial + '\'' +
                ", mLocationName='" + mLocationName + '\'' +
                ", mShouldLongPollWiFiConnection=" + mShouldLongPollWiFiConnection +
                ", mIsBluetoothSetupAvailable=" + mIsBluetoothSetupAvailable +
                ", mIsConnectedToWiFi=" + mIsConnectedToWiFi +
                ", mIsPinUnlocked=" + mIsPinUnlocked +
                ", mIsMasterPinSet=" + mIsMasterPinSet +
                ", mIsConnectedViaBLE=" + mIsConnectedViaBLE +
                ", mBleConnectionAttempted=" + mBleConnectionAttempted +
                ", mCurrentBLELockStatus=" + mCurrentBLELockStatus +
                ", mHasPendingPreactivation=" + mHasPendingPreactivation +
                '}';
    }

    public List<String> getBaseStationsSerials() {
        return mBaseStationsSerials;
    }

    /**
     * Keeps the given list reference as it is; getCurrentPreActivatedSerial reads from it.
     */
    public void setBaseStationsSerials(List<String> baseStationsSerials) {
        mBaseStationsSerials = baseStationsSerials;
    }

    /**
     * The first fetched pre-activated serial, or null when none were fetched.
     */
    public String getCurrentPreActivatedSerial() {
        // Example: ["A", "B"] gives "A", while a null list and an empty list both give null;
        // entries after the first are ignored here.
        return mBaseStationsSerials == null || mBaseStationsSerials.isEmpty() ? null : mBaseStationsSerials.get(0);
    }

    public BaseStationOTAResponseLocal getOtaStatus() {
        return mOtaStatus;
    }

    public void setOtaStatus(BaseStationOTAResponseLocal otaStatus) {
        mOtaStatus = otaStatus;
    }

    public Duration getSecondsSinceFirstNonConnectableState() {
        return secondsSinceFirstNonConnectableState;
    }

    public void setSecondsSinceFirstNonConnectableState(Duration secondsSinceFirstNonConnectableState) {
        // Stores a Duration, so readers can take it in any unit; the seconds in the name does not
        // limit it.
        this.secondsSinceFirstNonConnectableState = secondsSinceFirstNonConnectableState;
    }
}
