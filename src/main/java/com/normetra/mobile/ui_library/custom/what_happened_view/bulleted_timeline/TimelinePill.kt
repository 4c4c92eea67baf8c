/*
 * Links each timeline pill kind to a pill style and its localized label.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import android.content.Context

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.pill.Use

enum class TimelinePill(val pillUse: Use) {
    TRIGGER(Use.Standard)
    ;

    /**
     * The when has no else branch, so each new constant must add its own string here. The text
     * comes from the Context passed in.
     */
    fun getText(context: Context): String {
        return when (this) {
            TRIGGER -> context.getString(R.string.bulleted_timeline_pill_trigger)
        }
    }
}
