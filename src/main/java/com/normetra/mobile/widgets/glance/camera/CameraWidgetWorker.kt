/*
 * Refreshes camera home-screen widgets in the background. It resolves repositories through Koin,
 * then reads each widget's saved location sid and hidden-camera list from Glance preferences
 * state. It loads that location's cameras and writes a serialized CameraWidgetUiState back into
 * the widget state before asking GlanceCameraWidget to redraw. doWork must run its main-thread
 * initialization first, because the lateinit repositories are assigned there and every later step
 * reads them. Each widget moves from Loading to LoggedOut, an Error variant or Success, and
 * enqueue in the companion packs the force-refresh flag and optional target id into the work
 * input.
 */
package com.normetra.mobile.widgets.glance.camera

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.data.models.extensions.getLocationBySid
import com.normetra.mobile.data.models.extensions.hasLocation
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility
import com.normetra.mobile.widgets.camera.CameraWidgetProvider
import com.normetra.mobile.widgets.camera.GlanceCameraWidget
import com.normetra.mobile.widgets.glance.camera.ui.CameraUiModel
import com.normetra.mobile.widgets.glance.camera.ui.CameraWidgetUiState
import com.normetra.mobile.widgets.glance.camera.ui.WidgetErrorType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException

private const val CAMERA_WIDGET_WORKER_ID = "camera_widget_worker_id"
private const val TARGET_GLANCE_ID = "target_glance_id"
private const val MAX_USER_ACCOUNT_RETRY_ATTEMPTS = 2
private const val FORCE_CAMERAS_REFRESH = "force_cameras_refresh"

class CameraWidgetWorker(
    val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * Read once at construction from the input data written by enqueue, with a missing key giving
     * false; the same value is passed to getCamerasBySid for every widget in this run.
     */
    private val forceRefresh = workerParameters.inputData.getBoolean(KEY_FORCE_CAMERAS_REFRESH, false)

    /**
     * Assigned inside doWork's main-thread block, so getCameraList and every other reader only
     * work after that block has run; earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var userAccountRepository: UserAccountRepository

    private lateinit var devicesRepository: DevicesRepository

    override suspend fun doWork(): Result {
        // Resolve the repositories and initialize user preferences on the main thread.
        val koinInitialized = try {
            // The block's Boolean becomes koinInitialized. It is true when no account is loaded,
            // so that case is left to the retry check below rather than treated as an
            // initialization failure.
            withContext(Dispatchers.Main) {
                userAccountRepository = KoinJavaComponent.get(UserAccountRepository::class.java)
                devicesRepository = KoinJavaComponent.get(DevicesRepository::class.java)
                if (userAccountRepository.userAccount != null) {
                    devicesRepository.initUserPreferences()
                } else {
                    true // No account yet; handled below
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that WorkManager stopping the job is not mistaken for an
            // initialization error and shown as logged out.
            throw e
        } catch (e: Exception) {
            Timber.d(e, "Error on Koin init")
            false
        }

        // A false from initUserPreferences and any exception during the lookups both end here:
        // every widget is shown as logged out and the work fails without retry.
        if (!koinInitialized) {
            Timber.e("Failed to initialize user preferences")
            showLoggedOutForAllWidgets()
            return Result.failure()
        }

        val userAccount = userAccountRepository.userAccount
        
        // If userAccount is null but a user id is stored, the account may not be loaded yet.
        // Retry a limited number of times instead of showing the logged-out state.
        if (userAccount == null && Utility.getUserId(context) != null && runAttemptCount < 2) {
            Timber.d("UserAccount not yet available, scheduling retry")
            return Result.retry()
        }
        
        // When a target id was supplied, only the widget whose GlanceId string matches it is
        // updated. If that widget no longer exists, the list is empty and the work still succeeds
        // without touching anything.
        val allWidgetIds = getGlanceIds()
        val targetIdString = inputData.getString(KEY_TARGET_GLANCE_ID)
        val targetIds = if (targetIdString != null) {
            allWidgetIds.filter { it.toString() == targetIdString }
        } else {
            allWidgetIds
        }
        
        // Widgets are processed one after another, and errors while loading one widget's cameras
        // are caught inside updateCameraWidget, so the remaining widgets are still updated.
        targetIds.forEach { glanceId ->
            updateCameraWidget(glanceId, userAccount)
        }
        return Result.success()
    }

    private suspend fun getGlanceIds(): List<GlanceId> {
        val manager = GlanceAppWidgetManager(context)
        var result = manager.getGlanceIds(GlanceCameraWidget::class.java)

        // If Glance reports no GlanceCameraWidget instances, the ids registered to
        // CameraWidgetProvider are taken from AppWidgetManager and converted one by one.
        if (result.isEmpty()) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(
                ComponentName(context, CameraWidgetProvider::class.java)
            )
            result = ids.asList().mapNotNull { id ->
                try {
                    manager.getGlanceIdBy(id)
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Throwable) {
                    // An id that cannot be resolved is logged and becomes null, which mapNotNull
                    // drops, so the other widgets can still be updated.
                    Timber.w(e, "Failed to resolve GlanceId for appWidgetId=$id")
                    null
                }
            }
        }

        return result
    }

    /**
     * Shows the logged-out state for all widgets in case of initialization failure.
     */
    private suspend fun showLoggedOutForAllWidgets() {
        // Errors here are only logged, because doWork returns failure right after this call in
        // every case.
        try {
            getGlanceIds().forEach { glanceId ->
                updateUiState(CameraWidgetUiState.LoggedOut, glanceId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to show logged-out state for widgets")
        }
    }

    companion object {
        private const val KEY_FORCE_CAMERAS_REFRESH = "force_cameras_refresh"
        private const val KEY_TARGET_GLANCE_ID = "target_glance_id"
        private const val WORKER_ID = "camera_widget_worker_id"

        /**
         * Enqueues the CameraWidgetWorker as unique work. An existing request with the same unique name
         * is replaced when a refresh for all widgets is requested, otherwise the new request runs after it.
         *
         * @param context The context used to enqueue the work request.
         * @param refreshCameras Whether to force a fresh fetch of the camera data.
         * @param targetGlanceId Optional specific widget ID to update. If null, updates all widgets.
         */
        fun enqueue(context: Context, refreshCameras: Boolean, targetGlanceId: GlanceId? = null) {
            // The force flag is always written, but the target key is only added for a single
            // widget. doWork reads its absence as a null string, meaning every widget.
            val inputData = Data.Builder()
                .putBoolean(KEY_FORCE_CAMERAS_REFRESH, refreshCameras)
                .apply {
                    if (targetGlanceId != null) {
                        putString(KEY_TARGET_GLANCE_ID, targetGlanceId.toString())
                    }
                }
                .build()

            // No backoff is set on the request, so a Result.retry from doWork uses WorkManager's
            // default backoff policy.
            val workRequest = OneTimeWorkRequest.Builder(CameraWidgetWorker::class.java)
                .setInputData(inputData)
                .build()

            // Only a forced refresh of every widget replaces queued work; a targeted or non-forced
            // request is appended after the pending one, so it cannot cancel a broader refresh
            // already queued and is still carried out.
            val policy = if (refreshCameras && targetGlanceId == null) {
                // For example, refresh taps on widgets A and B give two APPEND_OR_REPLACE requests
                // that run in sequence, while a later forced all-widget enqueue cancels both and
                // runs alone.
                ExistingWorkPolicy.REPLACE
            } else {
                ExistingWorkPolicy.APPEND_OR_REPLACE
            }

            // Every request shares WORKER_ID as its unique name, so all camera widget work forms a
            // single chain under that name.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_ID, policy, workRequest)
        }
    }

    /**
     * Updates the UI state of the given widget with its cameras
     */
    private suspend fun updateCameraWidget(
        glanceId: GlanceId,
        userAccount: UserAccount?,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Loading is written and rendered before switching dispatcher, so the widget shows
        // progress during the fetch. This call sits outside the try below, so an exception here
        // leaves updateCameraWidget.
        updateUiState(CameraWidgetUiState.Loading, glanceId)

        withContext(dispatcher) {
            
            // Declared outside the try so the catch can still pass the location name to the
            // GENERIC_ERROR state once it was resolved; it stays null if the failure came earlier.
            var locationName: String? = null
            try {
                val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, glanceId)
                // The sid is looked up in the widget's own Glance state first, then in the
                // one-time shared-preferences value for its appWidgetId. That value is copied into
                // Glance state, so later runs take the first branch.
                val sid = when {
                    prefs.contains(CameraWidgetProvider.locationSidKey) -> {
                        prefs[CameraWidgetProvider.locationSidKey]
                    }
                    else -> {
                        // Fall back to the location stored in shared preferences and keep it in the widget state
                        getFallbackLocation(glanceId)?.also { fallbackSid ->
                            updateAppWidgetState(context, glanceId) { mutablePrefs ->
                                mutablePrefs[CameraWidgetProvider.locationSidKey] = fallbackSid
                            }
                        }
                    }
                }

                // The sid is resolved, and any fallback moved into widget state, before this
                // check, so a logged-out run still migrates the stored location.
                if (userAccount == null) {
                    updateUiState(CameraWidgetUiState.LoggedOut, glanceId)
                    return@withContext
                }

                // A widget with no saved location, or whose location is not in the current
                // account, gets the NO_LOCATIONS error instead of a camera list.
                if (sid == null || !(userAccount.hasLocation(sid))) {
                    updateUiState(CameraWidgetUiState.Error(WidgetErrorType.NO_LOCATIONS), glanceId)
                    return@withContext
                }

                // An empty location name becomes null, so the UI receives either a non-empty name
                // or none.
                locationName = userAccount.getLocationBySid(sid)?.locationName?.takeIf { it.isNotEmpty() }

                val hiddenCameras = prefs[CameraWidgetProvider.hiddenCamerasKey]
                // hiddenCameras holds comma-separated camera uuids, so "a,b" gives the set {a, b}.
                // A missing key gives an empty set, and then no camera is filtered out.
                val hiddenCamerasList = hiddenCameras?.split(",")?.toSet() ?: emptySet()

                val productResourceRepository = KoinJavaComponent.get<ProductResourceRepository>(ProductResourceRepository::class.java)
                val fileCacheInterface = KoinJavaComponent.get<FileCacheInterface>(FileCacheInterface::class.java)

                // Cameras come from devicesRepository with this run's forceRefresh flag. Hidden
                // uuids are dropped, and the rest keep the repository's order when mapped to UI
                // models.
                val cameraList = getCameraList(sid)
                    .filter { !hiddenCamerasList.contains(it.uuid) }
                    .map {
                        it.toCameraUiModel(productResourceRepository, fileCacheInterface)
                    }
                updateUiState(CameraWidgetUiState.Success(cameraList, locationName), glanceId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error loading cameras")
                // Any failure after Loading, including the fetch or the mapping, replaces the
                // Loading state with GENERIC_ERROR, so the widget does not stay on Loading.
                updateUiState(CameraWidgetUiState.Error(WidgetErrorType.GENERIC_ERROR, locationName), glanceId)
            }
        }
    }
    
    /**
     * Retrieves the fallback location sid stored in the Shared Preferences for this widget and removes it once read
     */
    private fun getFallbackLocation(glanceId: GlanceId): String? {
        // Shared preferences are keyed by the numeric appWidgetId, so the GlanceId is converted
        // first. A blank stored value counts as absent and is not deleted.
        val manager = GlanceAppWidgetManager(context)
        val appWidgetId = manager.getAppWidgetId(glanceId)
        val fallbackSid = SharedPrefUtils.CameraWidget.loadLocationBySidPref(context, appWidgetId)

        if (!fallbackSid.isNullOrBlank()) {
            SharedPrefUtils.CameraWidget.deleteLocationPref(context, appWidgetId)
            return fallbackSid
        }
        return null
    }

    private fun PbCamera.toCameraUiModel(
        productResourceRepository: ProductResourceRepository,
        fileCacheInterface: FileCacheInterface
    ): CameraUiModel {
        val cliUuid = uuid
        // getFilePath is looked up by camera uuid. With a null path the timestamp is 0, and a path
        // whose file is gone also gives 0, since File.lastModified returns 0 for a missing file.
        val imagePath = fileCacheInterface.getFilePath(cliUuid)
        val imageLastModified = if (imagePath != null) {
            File(imagePath).lastModified()
        } else {
            0L
        }
        // The converted camera is built once and used both for the JSON payload and for the isMist
        // check.
        val ssCamera = toSs()

        return CameraUiModel(
            uuid = cliUuid,
            name = settings.name,
            sid = sid,
            placeholder = getCameraPlaceholder(this, productResourceRepository),
            thumbnailPath = imagePath,
            thumbnailLastModified = imageLastModified,
            json = ssCamera.toJson(),
            isMist = CameraFeatureUtility.isMist(ssCamera)
        )
    }

    /**
     * Only a LocalImageResource supplies a drawable id directly; any other result falls back to
     * the default camera widget drawable.
     */
    private fun getCameraPlaceholder(camera: PbCamera, productResourceRepository: ProductResourceRepository): Int {
        return when (val image = productResourceRepository.getProductCameraWidgetImage(camera.model)) {
            is LocalImageResource -> image.res
            else -> R.drawable.il_camerawidget_simplicam
        }
    }

    /**
     * Retrieves the list of cameras belonging to a specific location (sid).
     */
    suspend fun getCameraList(currentSid: String): List<PbCamera> =
        devicesRepository.getCamerasBySid(currentSid, forceRefresh)

    /**
     * Every state change goes through this pair of steps. The state is serialized under
     * uiStateKey, then update makes GlanceCameraWidget re-read it; without the update, the old
     * content would stay on screen.
     */
    private suspend fun updateUiState(uiState: CameraWidgetUiState, glanceId: GlanceId) {
        updateAppWidgetState(context, glanceId) { mutablePrefs ->
            mutablePrefs[CameraWidgetProvider.uiStateKey] = uiState.serialize()
        }
        GlanceCameraWidget().update(context, glanceId)
    }
}
