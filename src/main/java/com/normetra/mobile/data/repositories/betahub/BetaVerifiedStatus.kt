package com.normetra.mobile.data.repositories.betahub

/**
 * Holder class to indicate if a given program by its name was found and active or not
 */
sealed class BetaVerifiedStatus {
    //Program was found and currently Active
    data object Active : BetaVerifiedStatus()

    //Program was not found, or found but not active
    data object Inactive : BetaVerifiedStatus()

    //Program list was not available
    data object Unknown : BetaVerifiedStatus()
}
