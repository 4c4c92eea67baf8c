/*
 * Handles app widget broadcasts for the camera widget, schedules CameraWidgetWorker to refresh its
 * content, and keeps per-widget settings (location sid, hidden cameras) in each widget's Glance
 * preferences state. Every state read or write first maps the platform widget id to a GlanceId
 * through GlanceAppWidgetManager. Saves launch on a fresh IO coroutine scope and return before the
 * write lands, while reads are suspend functions with blocking Sync wrappers for Java callers.
 * Saving a location triggers updateAllWidgets, which enqueues the worker and re-broadcasts an
 * update to this receiver, reaching onUpdate and enqueueing it again.
 */
package com.normetra.mobile.widgets.camera

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.widgets.glance.camera.CameraWidgetWorker

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class CameraWidgetProvider : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceCameraWidget = GlanceCameraWidget()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The refresh flag is off here, the same as updateAllWidgets' default, so routine system
        // update cycles do not ask for a camera refresh.
        CameraWidgetWorker.enqueue(context, false)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class runs first so Glance handles the standard widget actions; the custom add
        // action below is only used for analytics.
        super.onReceive(context, intent)
        when (intent.action) {
            "com.normetra.mobile.android.ACTION_ADD_NEW_WIDGET" -> {
                val source = intent.getStringExtra(context.getString(R.string.EXTRA_SOURCE))
                val locationSid = intent.getStringExtra(context.getString(R.string.EXTRA_SID))

                // Analytics are sent only when the sid extra is present; the source extra may
                // still be null.
                if (locationSid != null) {
                    val cameraWidgetIds = getWidgetIds(context)
                    // The count is whatever AppWidgetManager reports right now, with a null array
                    // counted as 0.
                    val cameraWidgetsCount = cameraWidgetIds?.size ?: 0
                    logWidgetAddedAnalytics(source, cameraWidgetsCount)
                }
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // One removal event is logged per id, so deleting three widgets in one call logs three
        // events.
        for (id in appWidgetIds) {
            SharedPrefUtils.CameraWidget.deleteLocationPref(context, id)
            logWidgetRemovedAnalytics(context)
        }
    }

    private fun logWidgetAddedAnalytics(sourceParam: String?, cameraWidgetsCount: Int) {
        val analyticsBundle = Bundle()
        // With a null source the bundle stays empty, so the widget count is not sent either.
        if (sourceParam != null) {
            analyticsBundle.putString("Source", sourceParam)
            analyticsBundle.putInt("Camera_Widget_Count", cameraWidgetsCount)
        }
        Analytics.logEvent(AnalyticsEvent.Camera_Widget_Added, analyticsBundle)
    }

    private fun logWidgetRemovedAnalytics(context: Context) {
        val analyticsBundle = Bundle()
        val cameraWidgetIds = getWidgetIds(context)
        analyticsBundle.putInt("Camera_Widget_Count", cameraWidgetIds?.size ?: 0)
        Analytics.logEvent(AnalyticsEvent.Camera_Widget_Removed, analyticsBundle)
    }

    companion object {
        /**
         * These keys live in each widget's own Glance preferences, so two widgets can hold
         * different location sids and hidden lists.
         */
        val uiStateKey = stringPreferencesKey("uiCameraStateKey")
        val locationSidKey = stringPreferencesKey("locationSid")
        val hiddenCamerasKey = stringPreferencesKey("hiddenCameras")

        @JvmStatic
        @JvmOverloads
        fun updateAllWidgets(context: Context, refreshCameras: Boolean = false,
                             targetGlanceId: GlanceId? = null) {
            CameraWidgetWorker.enqueue(context, refreshCameras, targetGlanceId)

            // An explicit intent to this receiver with the current ids goes through the base
            // update handling into onUpdate.
            val intent = Intent(context, CameraWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context))
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun saveLocationSid(context: Context, appWidgetId: Int, locationSid: String) {
            saveLocation(context, appWidgetId, locationSid)
        }

        @JvmStatic
        fun getLocationSidSync(context: Context, appWidgetId: Int): String? = runBlocking {
            getLocationSid(context, appWidgetId)
        }

        private fun saveLocation(
            context: Context,
            appWidgetId: Int,
            locationSid: String,
            scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        ) {
            // Fire-and-forget: the caller returns before the write, so an immediate getLocationSid
            // may still read the old value.
            scope.launch {
                val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                updateAppWidgetState(context, glanceId) { prefs ->
                    prefs[locationSidKey] = locationSid
                }

                // The refresh runs only after updateAppWidgetState completes, so the worker sees
                // the new sid.
                updateAllWidgets(context)
            }
        }

        suspend fun getLocationSid(context: Context, appWidgetId: Int): String? {
            return try {
                // A failure in the id lookup or the state read falls through to the generic catch
                // and yields null rather than throwing.
                val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
                prefs[locationSidKey]
            } catch (e: CancellationException) {
                // Never swallow CancellationException; rethrow so cancellation propagates to the caller.
                throw e
            } catch (e: Exception) {
                // Other errors are logged and reported as no value.
                Timber.e(e, "Error getting locationSid for widget $appWidgetId")
                null
            }
        }

        private fun saveHiddenCamerasList(
            context: Context,
            appWidgetId: Int,
            hiddenCameras: String,
            scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
        ) {
            // Unlike saveLocation, no widget update follows this write, so the new hidden list
            // shows only on the next refresh.
            scope.launch {
                val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                updateAppWidgetState(context, glanceId) { prefs ->
                    prefs[hiddenCamerasKey] = hiddenCameras
                }
            }
        }

        /**
         * The hidden list is one opaque string; its format is left to the callers that build and
         * parse it.
         */
        suspend fun getHiddenCameras(context: Context, appWidgetId: Int): String? {
            return try {
                val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
                prefs[hiddenCamerasKey]
            } catch (e: CancellationException) {
                // Never swallow CancellationException; rethrow so cancellation propagates to the caller.
                throw e
            } catch (e: Exception) {
                // Other errors are logged and reported as no value.
                Timber.e(e, "Error getting hidden cameras for widget $appWidgetId")
                null
            }
        }

        @JvmStatic
        fun getHiddenCamerasSync(context: Context, appWidgetId: Int): String? = runBlocking {
            getHiddenCameras(context, appWidgetId)
        }

        @JvmStatic
        fun saveHiddenCameras(context: Context, appWidgetId: Int, hiddenCameras: String) {
            saveHiddenCamerasList(context, appWidgetId, hiddenCameras)
        }

        /**
         * The result may be null; every caller here treats null as zero widgets.
         */
        private fun getWidgetIds(context: Context): IntArray? {
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            return appWidgetManager.getAppWidgetIds(ComponentName(context, CameraWidgetProvider::class.java))
        }
    }
}
