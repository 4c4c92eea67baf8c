package com.normetra.mobile.widgets.glance.camera.ui

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Whole state is stored as a JSON string and rebuilt on read.
 */
@Serializable
sealed interface CameraWidgetUiState {
    @Serializable
    object Loading : CameraWidgetUiState

    @Serializable
    data class Success(val cameras: List<CameraUiModel>, val locationName: String? = null) :
        CameraWidgetUiState

    @Serializable
    data class Error(val errorType: WidgetErrorType, val locationName: String? = null) :
        CameraWidgetUiState

    @Serializable
    object LoggedOut : CameraWidgetUiState

    /**
     * Encoding through the sealed interface serializer adds a class discriminator to the JSON, so
     * the value decodes back to the same subtype; encoding via a subtype serializer would drop it.
     */
    fun serialize(): String = Json.encodeToString(CameraWidgetUiState.serializer(), this)

    /**
     * Throws a SerializationException on malformed input or an unknown type name.
     */
    private fun deserialize(serialized: String): CameraWidgetUiState =
        Json.decodeFromString<CameraWidgetUiState>(serialized)

    // A missing serialized state falls back to Loading.
    fun String?.toCameraWidgetUiState(): CameraWidgetUiState =
        this?.let { deserialize(it) } ?: Loading
}
