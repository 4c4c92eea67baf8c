/*
 * Describes three lock update plans, each with a byte command and an ordered list of
 * LockUpdateStep values, and turns a step plus its in-step progress into overall percentage
 * completion. Points are step weights plus 2 for each download step, and getTotalPoints and
 * getPreviousPoints count the same way, so the last step at full progress gives exactly 100.
 */
package com.normetra.mobile.data.models.local.enums;

import java.util.Arrays;
import java.util.List;

public enum LockBLCommand {

    EXPECT_APP_AND_BL(new byte[]{}, Arrays.asList(LockUpdateStep.DOWNLOAD_BL, LockUpdateStep.UPLOAD_BL, LockUpdateStep.APPLY_BL, LockUpdateStep.DOWNLOAD_FW, LockUpdateStep.UPLOAD_FW, LockUpdateStep.APPLY_FW)),
    EXPECT_APP_ONLY(new byte[]{}, Arrays.asList(LockUpdateStep.DOWNLOAD_FW, LockUpdateStep.UPLOAD_FW, LockUpdateStep.APPLY_FW)),
    EXPECT_BL_ONLY(new byte[]{}, Arrays.asList(LockUpdateStep.DOWNLOAD_BL, LockUpdateStep.UPLOAD_BL, LockUpdateStep.APPLY_BL, LockUpdateStep.APPLY_FW));

    private byte[] command;
    private List<LockUpdateStep> steps;

    LockBLCommand(byte[] command, List<LockUpdateStep> steps) {
        this.command = command;
        this.steps = steps;
    }

    public byte[] getCommand() {
        return command;
    }

    public List<LockUpdateStep> getSteps() {
        return steps;
    }

    /**
     * EXPECT_APP_AND_BL totals 196 in weights plus 4 = 200, EXPECT_APP_ONLY 98 + 2 = 100, and
     * EXPECT_BL_ONLY 118 + 2 = 120.
     */
    public int getTotalPoints() {
        int sum = 0;

        for (LockUpdateStep step : steps) {
            if (step == LockUpdateStep.DOWNLOAD_BL || step == LockUpdateStep.DOWNLOAD_FW) {
                sum += 2; // add 2 once for each file downloaded
            }

            sum += step.getWeight();
        }

        return sum;
    }

    public int getPreviousPoints(LockUpdateStep currentStep) {
        // A step outside this plan contributes no prior points.
        if (!steps.contains(currentStep)) {
            return 0;
        }

        int sum = 0;
        int index = 0;
        LockUpdateStep currentIteratedStep;

        while (index < steps.size()) {
            currentIteratedStep = steps.get(index++);
            if (currentIteratedStep == currentStep) {
                break;
            }
            if (currentIteratedStep == LockUpdateStep.DOWNLOAD_BL || currentIteratedStep == LockUpdateStep.DOWNLOAD_FW) {
                sum += 2; // the 2 getTotalPoints adds for each file downloaded
            }
            sum += currentIteratedStep.getWeight();
        }

        return sum;
    }

    public double getPercentageCompletion(LockUpdateStep currentStep, int stepProgression) {
        // With stepProgression from 0 to 100 the result runs from 0 to 100, rounded to two
        // decimals; for example EXPECT_APP_ONLY at UPLOAD_FW with progression 50 gives (10*100 +
        // 50*70) / 100 = 45.0.
        return (double) (Math.round(((((getPreviousPoints(currentStep) * 100) + ((stepProgression * currentStep.getWeight()))) / (double) getTotalPoints())) * 100) / 100d);
    }

}
