/*
 * Mounting tools state that points to a contentful screen id and carries the camera model, the
 * uuid and the placement tips source. It also holds a label and an optional skip screen id.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.PlacementTipsSource
import com.normetra.mobile.network.data.PbCameraModel

internal data class OlympusContentfulUiState(
  val contentfulScreenId: String,
  val label: Int,
  val skipMountingScreenId: Int? = null,
  val cameraModel: PbCameraModel,
  val uuid: String,
  val source: PlacementTipsSource
) : MountingToolsUiState
