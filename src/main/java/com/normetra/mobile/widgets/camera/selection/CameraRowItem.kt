/*
 * Pairs a camera's identifier with its display name for one selection row.
 */
package com.normetra.mobile.widgets.camera.selection

data class CameraRowItem(
  val cameraId: String,
  val cameraName: String,
)
