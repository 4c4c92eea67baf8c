/*
 * Runs face detection on a photo passed in through saved state, lets the user pick one detected
 * face, and uploads that face's detection bitmap to a profile. Everything the screen shows lives
 * in one state flow: `handlePhoto` fills in the detection result and selection, `setSelectedFace`
 * changes the selection, and `onUploadClicked` reads both. The order of calls matters, because
 * upload needs the result from an earlier successful `handlePhoto`. Outcomes reach the UI as
 * events appended to a list, which stay there until `consumeEvent` removes them. Analytics records
 * each failure and each successful upload with the photo type.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PhotoPreviewViewModel(
    private val profilesRepository: ProfilesRepository,
    private val processor: ProfilePhotoMlKitProcessor,
    val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Builds the initial state from `photoUri` during construction, so a missing or absent URI
     * argument makes the view model fail to construct. This works even though the property is
     * declared below, because it is a getter with no backing field.
     */
    private val _uiState = MutableStateFlow(
        ProfilePhotoUiState(
            photoUri = photoUri,
        )
    )
    internal val uiState = _uiState.asStateFlow()

    /**
     * Each of these getters reads saved state again on every access and throws if the key is
     * absent. Here that includes the catch blocks, where a throw would escape the error handling.
     */
    private val photoType
        get() = savedStateHandle.get<OutdoorMonitoringAnalytics.Type>("photoType")
            ?: throw IllegalArgumentException("photoType not provided")

    private val photoUri
        get() = savedStateHandle.get<String>("photoUri")?.let { photoUri ->
            Uri.parse(photoUri)
        } ?: throw IllegalStateException("Photo uri is required")

    private val profileId
        get() = savedStateHandle.get<String>("profileId")
            ?: throw IllegalArgumentException("profileId not provided")

    fun handlePhoto(screenWidth: Float, screenHeight: Float) {
        // Upload stays disabled while detection runs, so a stale result cannot be uploaded.
        _uiState.update { it.copy(loading = true, uploadEnabled = false) }
        processImage(screenWidth, screenHeight)
    }

    private fun processImage(screenWidth: Float, screenHeight: Float) {
        viewModelScope.launch {
            try {
                val photoDetectionResult = processor.processPhoto(
                    photoUri,
                    screenWidth,
                    screenHeight,
                )
                // With zero or two or more faces, the selection is -1 and upload stays off.
                val hasSingleFace = photoDetectionResult.faces.size == 1
                _uiState.update {
                    it.copy(
                        loading = false,
                        result = photoDetectionResult,
                        // With several faces nothing is selected until the user picks one
                        selectedFaceIndex = if (hasSingleFace) 0 else -1,
                        uploadEnabled = hasSingleFace,
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation is not turned into an error event.
                throw e
            } catch (e: ProfilePhotoMlKitProcessorException) {
                Timber.e(e)
                outdoorMonitoringAnalytics.profileFaceUserPhotoError(e, photoType)
                _uiState.update {
                    // Events are appended rather than replaced, so an earlier event the UI has not
                    // consumed yet is kept.
                    it.copy(
                        loading = false,
                        events = it.events + when (e) {
                            is ProfilePhotoMlKitProcessorException.ModuleInstallFailed -> ProfilePhotoUiEvent.ModuleInstallFailed(
                                e
                            )
                            is ProfilePhotoMlKitProcessorException.NoFacesDetected -> ProfilePhotoUiEvent.NoFacesDetected
                            is ProfilePhotoMlKitProcessorException.PhotoNotReadable -> ProfilePhotoUiEvent.PhotoNotReadable(
                                e
                            )
                        },
                        uploadEnabled = false,
                    )
                }
            }
        }
    }

    fun onUploadClicked() {
        // Only `loading` changes here; `uploadEnabled` keeps its value during the upload.
        _uiState.update { it.copy(loading = true) }
        uploadImage()
    }

    private fun uploadImage() {
        // Runs on the IO dispatcher; `update` on the state flow is atomic, so writing to it from
        // this thread alongside the main thread is fine.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Takes one snapshot of the state, so the result and the selected face come from
                // the same moment. If detection never produced a result, `!!` throws and the
                // generic catch below turns that into `UploadFailed`.
                val state = _uiState.value
                val photoDetectionResult = state.result!!
                val bitmap = processor.getDetection(
                    photoDetectionResult.originalBitmap,
                    state.selectedFace
                )

                profilesRepository.uploadPhoto(
                    profileId,
                    photoUri,
                    bitmap,
                )

                // Reports how many faces were detected, not just the one that was chosen.
                outdoorMonitoringAnalytics.profileFaceUserPhotoSuccess(
                    photoType,
                    photoDetectionResult.faces.size,
                )

                _uiState.update {
                    it.copy(
                        loading = false,
                        events = it.events + ProfilePhotoUiEvent.UploadSuccessful,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                // The cast gives null for any exception that is not a processor exception.
                outdoorMonitoringAnalytics.profileFaceUserPhotoError(
                    e as? ProfilePhotoMlKitProcessorException,
                    photoType,
                )
                _uiState.update {
                    it.copy(
                        loading = false,
                        events = it.events + ProfilePhotoUiEvent.UploadFailed(
                            e,
                            e is HttpResponseException ||
                                e is ProfilePhotoMlKitProcessorException.PhotoNotReadable
                        ),
                    )
                }
            }
        }
    }

    fun consumeEvent(event: ProfilePhotoUiEvent) {
        // Removes every event equal to the given one, so duplicate events go together.
        _uiState.update { it.copy(events = it.events.filter { uiEvent -> uiEvent != event }) }
    }

    fun setSelectedFace(index: Int) {
        // A manual pick enables the upload, the same state as a photo with one face.
        _uiState.update { it.copy(selectedFaceIndex = index, uploadEnabled = true) }
    }
}
