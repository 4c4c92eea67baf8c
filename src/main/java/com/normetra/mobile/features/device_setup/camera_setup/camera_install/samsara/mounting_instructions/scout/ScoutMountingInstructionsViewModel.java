/*
 * Module view model whose Boolean result is the exit signal that the final Scout steps set to
 * true.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.scout;

import com.normetra.mobile.core.BaseModuleViewModel;

public class ScoutMountingInstructionsViewModel extends BaseModuleViewModel<Boolean> {
}
