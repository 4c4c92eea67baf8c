/*
 * One of the mounting tools states: it carries the camera uuid, a label, an optional
 * recommendation, the items needed, the next contentful screen id, optional skip targets and a
 * power cable info flag.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

import com.normetra.mobile.utils.ui.StringResource

internal data class NativeUiState(
  val uuid: String,
  val label: Int,
  val recommendation: Int? = null,
  val itemsNeeded: List<StringResource>,
  val nextContentfulScreenId: String,
  val skipMountingScreenId: Int? = null,
  val skipMountingContentfulScreenId: String? = null,
  val showPowerCableInfo: Boolean
) : MountingToolsUiState
