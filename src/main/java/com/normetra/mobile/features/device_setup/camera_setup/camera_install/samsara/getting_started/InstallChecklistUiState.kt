package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started

import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.utils.ui.StringResource

/**
 * Immutable UI state for one install checklist screen. optionalAccessories defaults to null, so
 * callers may omit it when a model has no optional accessories.
 */
data class InstallChecklistUiState(
    // The Pb camera model for this checklist
    val cameraModel: PbCameraModel,

    val label: Int,

    val recommendation: Int,

    val included: List<StringResource>,

    val notIncluded: List<StringResource>,

    val optionalAccessories:  List<StringResource>? = null,

    val navDestination: Int,

    val checklistImage: Int,

    // Whether to show power cable info
    val showPowerCableInfo: Boolean,

)
