/*
 * Groups what one add-device instructions screen needs for a sensor type: a headline string id, a
 * description string id, and the ordered placement list that the repository indexes by
 * stepPosition. All three are set once in the constructor and only read back through getters.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import java.util.List;

public class DeviceInstallInstructionsScreenModel {
    private final int mInstructionsHeadlineStringRes;
    /**
     * Is 0 when the screen has no description; the repository passes 0 for every type except CO
     * and smoke detectors.
     */
    private final int mInstructionsDescriptionStringRes;
    private final List<DeviceInstallPlacementInstructionsModel> mDeviceInstallPlacementInstructionsModel;

    public DeviceInstallInstructionsScreenModel(int instructionsHeadlineStringRes,
                                                int instructionsDescriptionStringRes,
                                                List<DeviceInstallPlacementInstructionsModel> deviceInstallPlacementInstructionsModel) {

        this.mInstructionsHeadlineStringRes = instructionsHeadlineStringRes;
        this.mInstructionsDescriptionStringRes = instructionsDescriptionStringRes;
        this.mDeviceInstallPlacementInstructionsModel = deviceInstallPlacementInstructionsModel;

    }

    public int getInstructionsHeadlineStringRes() {
        return mInstructionsHeadlineStringRes;
    }

    public int getInstructionsDescriptionStringRes() {
        return mInstructionsDescriptionStringRes;
    }

    public List<DeviceInstallPlacementInstructionsModel> getDeviceInstallPlacementInstructionsModel() {
        return mDeviceInstallPlacementInstructionsModel;
    }
}
