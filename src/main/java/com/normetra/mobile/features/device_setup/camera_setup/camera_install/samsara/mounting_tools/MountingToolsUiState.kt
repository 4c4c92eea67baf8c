package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

/**
 * Sealed, so a `when` over it must handle both native and Contentful variants.
 */
internal sealed interface MountingToolsUiState

/** Shown until the camera model, uuid, source and location have all arrived. */
internal data object LoadingState : MountingToolsUiState
