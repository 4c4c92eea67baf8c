/*
 * An immutable snapshot of the cameras, in the order the reorder screen lists them.
 */
package com.normetra.mobile.features.camera_reorder

data class CamerasReorderUiState(
    val cameras: List<ReorderCamera>
)
