/*
 * Lists the four states a request moves through, ending in success or failure.
 */
package com.normetra.mobile.features.beta_hub.common

enum class BetaHubRequestState {
    Idle,
    Requesting,
    Success,
    Failure
}
