package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started;

import com.normetra.mobile.core.BaseModuleViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;

/**
 * Exit signal carries a GettingStartedAction; subclasses fix which camera model the flow is for.
 */
public abstract class SamsaraGettingStartedViewModel
        extends BaseModuleViewModel<GettingStartedAction> {


    /**
     * Once the modal flow is complete, the exit signal is
     * set to activate the interface component to navigate
     * out of the module flow.
     *
     * DONE exit enum means charging is complete, you can navigate onwards.
     * EXIT exit enum means they want to come back later
     */
    public void onNavigateOutOfModule() {
        setExitSignal(GettingStartedAction.DONE);
    }

    /**
     * Sends EXIT, which means the user wants to come back later rather than finish charging.
     */
    public void onComeBackLater() {
        setExitSignal(GettingStartedAction.EXIT);
    }

    /**
     * Used for the analytics type parameter when the close button is tapped.
     */
    protected abstract SsCameraModel getCameraModel();

}
