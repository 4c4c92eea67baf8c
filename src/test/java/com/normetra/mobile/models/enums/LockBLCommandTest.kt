package com.normetra.mobile.models.enums

import com.normetra.mobile.data.models.local.enums.LockBLCommand as UpdateCommand
import com.normetra.mobile.data.models.local.enums.LockUpdateStep as UpdateStep
import org.junit.Assert.assertEquals
import org.junit.Test

/** A lock update's overall progress, in both copies of the command enum (LockUpdateActivity uses the second). */
class LockBLCommandTest {

    @Test
    fun everyCommandEndsAtAHundredPercentWhenItsLastStepIsDone() {
        for (command in LockBLCommand.values()) {
            assertEquals(command.name, 100.0, command.getPercentageCompletion(LockUpdateStep.APPLY_FW, 100), 0.0)
        }
        for (command in UpdateCommand.values()) {
            assertEquals(command.name, 100.0, command.getPercentageCompletion(UpdateStep.APPLY_FW, 100), 0.0)
        }
    }
}
