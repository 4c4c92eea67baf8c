/*
 * Carries one sensor type's install-screen content as built in the repository's static table and
 * hands each part back unchanged through plain getters.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions;

import java.util.List;

public class DeviceInstallInstructionsScreenModel {

    /**
     * Android resource IDs; a description of 0 marks an entry with no description.
     */
    private final int mInstructionsHeadlineStringRes;
    private final int mInstructionsDescriptionStringRes;
    /**
     * Stored as passed and returned by the getter as the same object. Final fixes only the
     * reference, so a caller that mutates the list changes the shared table entry.
     */
    private final List<DeviceInstallPlacementInstructionsModel> mDeviceInstallPlacementInstructionsModel;
    private final List<Integer> mTipDrawables;
    /**
     * Null when the entry has no such section; both getters pass that null straight through.
     */
    private final DeviceInstallInstructionsHowItWorks mHowItWorks;
    private final DeviceInstallInstructionsVideo mVideo;


    public DeviceInstallInstructionsScreenModel(
            int instructionsHeadlineStringRes,
            int instructionsDescriptionStringRes,
            List<DeviceInstallPlacementInstructionsModel> deviceInstallPlacementInstructionsModel,
            List<Integer> tipDrawables,
            DeviceInstallInstructionsHowItWorks howItWorks,
            DeviceInstallInstructionsVideo video) {
        mInstructionsHeadlineStringRes = instructionsHeadlineStringRes;
        mInstructionsDescriptionStringRes = instructionsDescriptionStringRes;
        mDeviceInstallPlacementInstructionsModel = deviceInstallPlacementInstructionsModel;
        mTipDrawables = tipDrawables;
        mHowItWorks = howItWorks;
        mVideo = video;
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

    public List<Integer> getTipDrawables() {
        return mTipDrawables;
    }

    public DeviceInstallInstructionsHowItWorks getHowItWorks() {
        return mHowItWorks;
    }

    public DeviceInstallInstructionsVideo getVideo() {
        return mVideo;
    }
}
