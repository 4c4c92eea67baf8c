/*
 * Names the dialog a top-bar button opens; None means no dialog.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

enum class AlarmScreenDialogType {
    None,
    CancelAlarm,
    DisarmSystem,
    DismissAlarm,
    RequestHelp,
}
