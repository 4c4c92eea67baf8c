/*
 * Phases the alarm screen UI can be in, including a failed dispatch.
 */
package com.normetra.mobile.features.alarm_screen.data

enum class AlarmPhaseUi {
    TRIGGER,
    DISMISS,
    SEND_HELP,
    DISPATCH_FAILED,
}
