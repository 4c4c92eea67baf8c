/*
 * Buttons tapped in an alarm screen dialog, with their logged strings.
 */
package com.normetra.mobile.analytics

enum class AlarmScreenDialogActions(val value: String) {
    CANCEL_TAPPED("cancel_tapped"),
    RETRY_TAPPED("retry_tapped"),
}
