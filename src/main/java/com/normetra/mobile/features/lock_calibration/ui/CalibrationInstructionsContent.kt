/*
 * Lays out six instruction texts as a numbered list in a column with 16 dp between items.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem

/** The six calibration steps as numbered bullets, in the order given. */
@Composable
internal fun CalibrationInstructionsContent(
    step1: CharSequence,
    step2: CharSequence,
    step3: CharSequence,
    step4: CharSequence,
    step5: CharSequence,
    step6: CharSequence,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Indexes start at 0, so one is added: step1 gets bullet 1 and step6 gets bullet 6.
        listOf(step1, step2, step3, step4, step5, step6).forEachIndexed { index, step ->
            BulletListItem(number = index + 1, body = step)
        }
    }
}
