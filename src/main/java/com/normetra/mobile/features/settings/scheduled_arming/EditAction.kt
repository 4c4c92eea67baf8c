/*
 * Which edit operation is running on a schedule, or IDLE when none is.
 */
package com.normetra.mobile.features.settings.scheduled_arming

enum class EditAction {
    UPDATING,
    REMOVING,
    IDLE,
}
