/*
 * Defines a shared centre-section lambda that shows one drawable through the scope's MainIcon.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.lock

import androidx.compose.runtime.Composable

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

internal val lockInstallCalibrateCenterContent: @Composable CenterSectionScope.() -> Unit = {
    MainIcon(R.drawable.il_braun_on_door)
}
