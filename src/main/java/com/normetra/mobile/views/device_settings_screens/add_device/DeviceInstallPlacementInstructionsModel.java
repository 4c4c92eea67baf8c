/*
 * Describes one placement choice within a sensor's instructions: its PlacementType, the drawables
 * to show, the string-array id of its steps, an optional pill model and an optional footnote id.
 * The four-argument constructor leaves the footnote at the int default 0; the five-argument one
 * delegates to it and then sets the footnote.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import com.normetra.mobile.models.enums.PlacementType;

import java.util.List;

public class DeviceInstallPlacementInstructionsModel {

    /**
     * Is null for sensor types with a single placement entry, such as KEYPAD.
     */
    private final PlacementType mPlacementType;
    private final List<Integer> mDrawablesList;
    private final int mInstructionsStepsResArray;
    private final DeviceInstallPillInstructionModel mPillInstructions;
    /**
     * Is left non-final because the five-argument constructor assigns it after calling this(...),
     * which a final field would not allow.
     */
    private int mInstructionsStepsFootNoteRes;

    public DeviceInstallPlacementInstructionsModel(PlacementType placementType,
                                                   List<Integer> drawablesList,
                                                   int instructionsStepsResArray,
                                                   DeviceInstallPillInstructionModel pillInstructions) {
        this.mPlacementType = placementType;
        this.mDrawablesList = drawablesList;
        this.mInstructionsStepsResArray = instructionsStepsResArray;
        this.mPillInstructions = pillInstructions;
    }

    public DeviceInstallPlacementInstructionsModel(PlacementType placementType,
                                                   List<Integer> drawablesList,
                                                   int instructionsStepsResArray,
                                                   DeviceInstallPillInstructionModel pillInstructions,
                                                   int instructionsStepsFootNoteRes) {

        // Delegating first keeps the four shared fields set in one place.
        this(placementType, drawablesList, instructionsStepsResArray, pillInstructions);
        this.mInstructionsStepsFootNoteRes = instructionsStepsFootNoteRes;
    }

    public PlacementType getPlacementType() {
        return mPlacementType;
    }

    public List<Integer> getDrawablesList() {
        return mDrawablesList;
    }

    public int getInstructionsStepsResArray() {
        return mInstructionsStepsResArray;
    }

    public DeviceInstallPillInstructionModel getPillInstructions() {
        return mPillInstructions;
    }

    public int getInstructionsStepsFootNoteRes() {
        return mInstructionsStepsFootNoteRes;
    }
}
