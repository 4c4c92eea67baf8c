/*
 * Holds a busy flag, queued UI events and two nullable settings flags defaulting to null.
 */
package com.normetra.mobile.features.settings.monitoring

internal data class InternalState(
    val busy: Boolean = false,
    val events: List<AiQaOptInUiEvent> = emptyList(),
    val operationalQaEnabled: Boolean? = null,
    val machineLearningEnabled: Boolean? = null
)
