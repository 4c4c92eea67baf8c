/*
 * Callbacks the lock update view fires from its buttons and link; each method matches one tap
 * target wired there.
 */
package com.normetra.mobile.views.doorlock;

public interface LockUpdateViewActionsListener {

    void osNotSupportedAction();

    void batteryLevelSufficientAction();

    void enableLocationPermissionAction();

    void enableLocationServiceAction();

    void enableBluetoothServiceAction();

    void callNormeTraAction();

    void retryUpdateAction();

    void updateCompletedAction();
}
