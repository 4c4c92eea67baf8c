package com.normetra.mobile.features.settings.monitoring

/**
 * One-off results of saving the opt-in choices; the screen handles each and then reports it back.
 */
sealed interface AiQaOptInUiEvent {
    data object SaveSuccess : AiQaOptInUiEvent
    data object SaveFailure : AiQaOptInUiEvent
}
