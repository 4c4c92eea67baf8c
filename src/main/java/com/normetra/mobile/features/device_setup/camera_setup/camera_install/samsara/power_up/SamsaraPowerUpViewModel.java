package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up;

import com.normetra.mobile.core.BaseModuleViewModel;

/**
 * Exit signal is a Boolean; this flow only ever sends true.
 */
public abstract class SamsaraPowerUpViewModel extends BaseModuleViewModel<Boolean> {

    /**
     * Once the modal flow is complete, the exit signal is
     * set to activate the interface component to navigate
     * out of the module flow.
     */
    public void onNavigateOutOfModule() {
        setExitSignal(true);
    }

}
