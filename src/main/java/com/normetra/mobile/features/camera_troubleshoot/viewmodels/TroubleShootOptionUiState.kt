/*
 * Holds one troubleshooting option: its camera model, a headline string resource and the layout
 * resource it uses.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.normetra.mobile.network.common.enums.SsCameraModel

data class TroubleShootOptionUiState(
    val cameraModel: SsCameraModel,
    @StringRes
    val headLineRes: Int,
    @LayoutRes
    val layout: Int
)
