package com.normetra.mobile.widgets.system_state.worker

import kotlinx.coroutines.delay

/**
 * Delays an update to the widget UI by 500ms before refreshing the widget.
 */
suspend fun SystemStateWidgetUpdateWorker.delayedAppWidgetUpdate() {
    // Waits half a second before redrawing the widget.
    @Suppress("Detekt.MagicNumber")
    delay(500)
    updateAppWidget()
}
