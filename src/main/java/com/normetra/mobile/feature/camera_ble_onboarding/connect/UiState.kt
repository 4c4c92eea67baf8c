/*
 * Immutable snapshot of the connect screen: label, headline and supporting text are required, and
 * every other field defaults to an empty, hidden or initial value.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType

data class UiState(
    val label: CharSequenceHolder,
    val headline: StringResourceType,
    val supportingText: StringResourceType,
    val currentStep: ConnectStep = ConnectStep.WaitingConnectable,
    val imageResource: ImageResource? = null,
    val logsTransferState: LogTransferState? = null,
    val linkText: CharSequenceHolder? = null,
    val showCircle: Boolean = false,
    val uiEvents: List<UiEvent> = emptyList(),
    val bottomContent: BottomContent = BottomContent.None,
)
