package com.normetra.mobile.features.beta_hub

/**
 * Which beta hub screen the activity shows: loading, the program, the interest form, or retired.
 */
sealed class BetaHubUiContent {
    data object LoadingContent : BetaHubUiContent()
    data object LiveGuardProtectionBeta : BetaHubUiContent()
    data object BetaInterest : BetaHubUiContent()
    data object BetaHubRetired : BetaHubUiContent()
}
