/*
 * Holds the exit signal for the mounting instructions module; its one action sets that signal to
 * true through the base class.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.sentry;

import com.normetra.mobile.core.BaseModuleViewModel;

public class SentryMountingInstructionsViewModel extends BaseModuleViewModel<Boolean> {
    public SentryMountingInstructionsViewModel() {}

    /**
     * Called by the final doorbell step. The Boolean type argument of the base class fixes the
     * value type sent here.
     */
    public void onNavigateOutOfModule() {
        setExitSignal(true);
    }
}
