/*
 * Callbacks the view model invokes once test-and-name mode has been exited.
 */
package com.normetra.mobile.views.device_settings_screens.device_install;

interface ChooseDeviceToSetupViewListener {
    interface View {
        void handleCloseClick();
        void handleBackPressClick();
    }
}
