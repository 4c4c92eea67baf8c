/*
 * Finishes the button's delayed processing; it throws if delayedConfig is null.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

internal suspend fun AlarmScreenTopBarButton.completeDelayedConfig(): Boolean {
    return this.delayedConfig!!.onComplete()
}
