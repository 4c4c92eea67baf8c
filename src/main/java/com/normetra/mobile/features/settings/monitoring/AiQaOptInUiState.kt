package com.normetra.mobile.features.settings.monitoring

/**
 * Strings and state for the AIQA opt-in screen.
 */
data class AiQaOptInUiState(

    // --- State ---
    val usageType: AiQaOptInUsageType = AiQaOptInUsageType.Onboarding,
    val operationalQa: AiQaOptInFeature = AiQaOptInFeature(),
    val machineLearning: AiQaOptInFeature = AiQaOptInFeature(),
    val changesPending: Boolean = false,
    val busy: Boolean = false,
    val uiEvents: List<AiQaOptInUiEvent> = emptyList(),

    // --- Resources ---
    val title: CharSequence = "",
    val qaToggle: CharSequence = "",
    val qaText: CharSequence = "",
    val aiToggle: CharSequence = "",
    val recordingAccessCaption: CharSequence = "",
    val aiText1: CharSequence = "",
    val aiLink1: CharSequence = "",
    val aiText2: CharSequence = "",
    val aiLink2: CharSequence = "",
    val aiText3: CharSequence = "",
)
