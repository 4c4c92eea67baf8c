/*
 * Lock update plans, each an ordered list of LockUpdateStep values used for progress reporting.
 * Each step earns its weight in points, and download steps earn two more. Overall progress is the
 * points of finished steps plus the weighted share of the current step, divided by the plan's
 * total points.
 */
package com.normetra.mobile.models.enums;

import java.util.Arrays;
import java.util.List;

public enum LockBLCommand {
    EXPECT_APP_AND_BL(new byte[] {}, Arrays.asList(LockUpdateStep.DOWNLOAD_BL, LockUpdateStep.UPLOAD_BL, LockUpdateStep.APPLY_BL, LockUpdateStep.DOWNLOAD_FW, LockUpdateStep.UPLOAD_FW, LockUpdateStep.APPLY_FW)),
    EXPECT_APP_ONLY(new byte[] {}, Arrays.asList(LockUpdateStep.DOWNLOAD_FW, LockUpdateStep.UPLOAD_FW, LockUpdateStep.APPLY_FW)),
    EXPECT_BL_ONLY(new byte[] {}, Arrays.asList(LockUpdateStep.DOWNLOAD_BL, LockUpdateStep.UPLOAD_BL, LockUpdateStep.APPLY_BL, LockUpdateStep.APPLY_FW));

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
     * Example: EXPECT_APP_ONLY totals (8+2)+70+20 = 100, EXPECT_APP_AND_BL totals 200, and
     * EXPECT_BL_ONLY totals 120.
     */
    public int getTotalPoints() {
        int totalPoints = 0;
        for (LockUpdateStep step : steps) {
            if (step == LockUpdateStep.DOWNLOAD_BL || step == LockUpdateStep.DOWNLOAD_FW) totalPoints += 2;
            totalPoints += step.getWeight();
        }
        return totalPoints;
    }

    public int getPreviousPoints(LockUpdateStep currentStep) {
        int previousPoints = 0;
        // A step outside the plan counts as 0 rather than summing the whole list.
        if (!steps.contains(currentStep)) return 0;
        for (int i = 0; i < steps.size(); i++) {
            LockUpdateStep step = steps.get(i);
            // Only steps before the first occurrence of currentStep count; for example APPLY_FW in
            // EXPECT_APP_ONLY gives 10+70 = 80.
            if (step == currentStep) break;
            if (step == LockUpdateStep.DOWNLOAD_BL || step == LockUpdateStep.DOWNLOAD_FW) previousPoints += 2;
            previousPoints += step.getWeight();
        }
        return previousPoints;
    }

    /**
     * currentStepCompletedPercent is read as 0 to 100. Example: EXPECT_APP_ONLY at UPLOAD_FW 50%
     * gives (10*100 + 50*70)/100 = 45.0. The current step's partial share gets no download bonus.
     */
    public double getPercentageCompletion(LockUpdateStep currentStep, int currentStepCompletedPercent) {
        int previousPoints = getPreviousPoints(currentStep);
        int currentPoints = currentStepCompletedPercent * currentStep.getWeight();
        // Multiplying by 100, rounding and dividing by 100 keeps two decimals.
        double finalPercentage = Math.round(((previousPoints * 100d + currentPoints) / getTotalPoints()) * 100d) / 100d;
        return finalPercentage;
    }
}
