package com.normetra.mobile.views.new_device_login;

/**
 * All specific to the presentation logic can happen when these event occur.
 * e.g. UI logic
 */
public interface NewDeviceLoginListener{

    void onDeviceSuccessfullyVerified(String jsonResponse);

    void onDeviceVerificationFailed(String reason);

    void onAuthChecked();
}
