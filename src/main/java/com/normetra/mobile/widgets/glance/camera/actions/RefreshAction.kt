/*
 * Handles a refresh tap on a camera widget. It queues a forced camera reload for that widget only,
 * then redraws the widget from its current stored state.
 */
package com.normetra.mobile.widgets.glance.camera.actions

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.normetra.mobile.widgets.camera.GlanceCameraWidget
import com.normetra.mobile.widgets.glance.camera.CameraWidgetWorker

internal class RefreshAction : ActionCallback {
    /**
     * Because a targeted forced refresh uses APPEND_OR_REPLACE, it waits behind queued work
     * instead of cancelling it.
     */
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters,
    ) {
        // enqueing the work
        CameraWidgetWorker.enqueue(
            context = context,
            refreshCameras = true,
            targetGlanceId = glanceId,
        )
        // perform the update of the widget
        // to show the list first
        GlanceCameraWidget().update(
            context = context,
            id = glanceId,
        )
    }
}
