/*
 * Callbacks that LockUpdateView fires from its buttons and links, one per action. The view holds
 * the single implementation passed to initialize.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update;

public interface LockUpdateViewActionsListener {
    void enableLocationPermissionAction();
    void enableLocationServiceAction();
    void enableBluetoothServiceAction();
    void retryUpdateAction();
    void updateCompletedAction();
    void osNotSupportedAction();
    void batteryLevelSufficientAction();
    void callNormeTraAction();
}
