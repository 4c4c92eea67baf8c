package com.normetra.mobile.features.base_station_setup.operator;

/**
 * Class that attempts to connect to a base station using either WiFi/BLE.
 * The specific steps and order of operations depends on the base station generation.
 */
public interface ConnectToBaseStationOperator {
    /**
     * At least one of sid and selectedSerial must be non-empty, or the call throws
     * IllegalStateException. The listener gets exactly one result, either success or the first
     * failure.
     */
    void connectToBaseStation(String sid, String selectedSerial, String locationName, Integer locationType,
            boolean shouldLongPollWiFiConnection, boolean bluetoothSetupAvailable, Listener operatorListener);

    /**
     * Stops any Wi-Fi polling and drops the steps still queued.
     */
    void stopOperations();

    interface Listener {
        void onConnectOperationCompleted(ConnectToBaseStationOperationResult result);
    }
}
