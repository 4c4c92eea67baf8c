/*
 * Timeline chip kinds, each tied to a chip type; TRIGGER is red and takes its label from string
 * resources.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import android.content.Context

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.ChipsType

enum class TimelineChips(val chipsType: ChipsType) {
    TRIGGER(ChipsType.RED);

    fun getText(context: Context) =
        when (this) {
            TRIGGER -> context.getString(R.string.bulleted_timeline_chip_trigger)
        }
}
