/*
 * Calls the button's suspending click handler and returns its Boolean result.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

internal suspend fun AlarmScreenTopBarButton.invokeHelpButtonClick(): Boolean {
    return this.onClick()
}
