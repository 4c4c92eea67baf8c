/*
 * Holds the pill shown for a placement: a description string id and an ordered list of
 * InstructionTip values, both fixed at construction. The repository builds these only for motion
 * sensor placements, with the tips CAT then DOG.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import com.normetra.mobile.models.enums.InstructionTip;

import java.util.List;

public class DeviceInstallPillInstructionModel {

    private final int mPillInstructionsDescriptionRes;
    private final List<InstructionTip> mInstructionsTips;

    public DeviceInstallPillInstructionModel(int mPillInstructionsDescriptionRes,
                                             List<InstructionTip> mInstructionsTips) {

        this.mPillInstructionsDescriptionRes = mPillInstructionsDescriptionRes;
        this.mInstructionsTips = mInstructionsTips;
    }

    public int getPillInstructionsDescriptionRes() {
        return mPillInstructionsDescriptionRes;
    }

    public List<InstructionTip> getInstructionsTips() {
        return mInstructionsTips;
    }
}
