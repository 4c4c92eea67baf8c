/*
 * Renders the camera widget from a UI state name kept in the widget's Preferences state, maps that
 * name to a CameraWidgetUiState and passes the result to CameraWidgetContent.
 */
package com.normetra.mobile.widgets.camera

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.SizeMode
import androidx.glance.currentState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.normetra.mobile.widgets.glance.camera.ui.CameraWidgetContent
import com.normetra.mobile.widgets.glance.camera.ui.CameraWidgetUiState

/**
 * Glance-based camera widget.
 * Uses androidx.glance:glance-appwidget for Compose-like views that work inside AppWidgets.
 */
class GlanceCameraWidget : GlanceAppWidget() {

  override val stateDefinition: GlanceStateDefinition<Preferences> = PreferencesGlanceStateDefinition

  /**
   * In Exact mode, content is composed for each size the host reports, so the layout can fit the
   * widget's real bounds.
   */
  override val sizeMode: SizeMode = SizeMode.Exact

  override suspend fun provideGlance(context: Context, id: GlanceId) {
    provideContent {
      val prefs = currentState<Preferences>()
      val uiStateName = prefs[CameraWidgetProvider.uiStateKey]
      // with() makes Loading the receiver so its toCameraWidgetUiState extension can convert the
      // stored name, which is null when no value has been written.
      val uiState = with(CameraWidgetUiState.Loading) { uiStateName.toCameraWidgetUiState() }
      CameraWidgetContent(uiState)
    }
  }
}
