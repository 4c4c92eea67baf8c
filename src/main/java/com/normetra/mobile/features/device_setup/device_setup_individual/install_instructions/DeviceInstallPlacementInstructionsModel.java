/*
 * Holds the display data for one device placement option: its placement type, a list of integer
 * drawables, an integer for the step list and the pill instructions. The three constructors chain,
 * so each longer one first runs the shorter one and then sets one more int. The foot-note and
 * labeled-note values stay 0 when a shorter constructor is used. Callers read everything back
 * through plain getters.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions;

import com.normetra.mobile.data.models.local.enums.PlacementType;

import java.util.List;

public class DeviceInstallPlacementInstructionsModel {

    private final PlacementType mPlacementType;
    private final List<Integer> mDrawablesList;
    private final int mInstructionsStepsResArray;
    private final DeviceInstallPillInstructionModel mPillInstructions;
    /**
     * Not final because only the five- and six-argument constructors assign it; otherwise it keeps
     * Java's default of 0.
     */
    private int mInstructionsStepsFootNoteRes;
    /**
     * Set only by the six-argument constructor and 0 otherwise, so a reader can treat 0 as "not
     * supplied".
     */
    private int mInstructionsStepsNoteLabeledRes;

    public DeviceInstallPlacementInstructionsModel(PlacementType placementType,
                                            List<Integer> drawablesList,
                                            int instructionsStepsResArray, DeviceInstallPillInstructionModel pillInstructions) {
        this.mPlacementType = placementType;
        // The list is stored as passed and not copied, so later changes the caller makes to it
        // show through getDrawablesList.
        this.mDrawablesList = drawablesList;
        this.mInstructionsStepsResArray = instructionsStepsResArray;
        this.mPillInstructions = pillInstructions;
    }

    public DeviceInstallPlacementInstructionsModel(PlacementType placementType,
                                            List<Integer> drawablesList,
                                            int instructionsStepsResArray,
                                            DeviceInstallPillInstructionModel pillInstructions,
                                            int instructionsStepsFootNotes) {

        // Delegating first sets the four final fields; the foot-note assignment after it is the
        // only extra step.
        this(placementType, drawablesList, instructionsStepsResArray, pillInstructions);

        mInstructionsStepsFootNoteRes = instructionsStepsFootNotes;
    }

    public DeviceInstallPlacementInstructionsModel(PlacementType placementType,
                                            List<Integer> drawablesList, int instructionsStepsResArray,
                                            DeviceInstallPillInstructionModel pillInstructions,
                                            int instructionsStepsFootNotes,
                                            int instructionsStepsNoteLabeled
    ) {

        // Runs the five-argument constructor, which itself runs the four-argument one, before the
        // labeled note is assigned.
        this(placementType, drawablesList, instructionsStepsResArray, pillInstructions, instructionsStepsFootNotes);

        mInstructionsStepsNoteLabeledRes = instructionsStepsNoteLabeled;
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

    /**
     * Returns 0 when the object was built with the four-argument constructor.
     */
    public int getInstructionsStepsFootNoteRes() {
        return mInstructionsStepsFootNoteRes;
    }

    public int getInstructionsStepsNoteLabeledRes() {
        return mInstructionsStepsNoteLabeledRes;
    }
}
