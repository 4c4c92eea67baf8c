/*
 * Describes one terms-and-conditions history entry: the action, an optional actor and device id,
 * and an optional time.
 */
package com.normetra.mobile.network.betahubservice.responses.details

import com.normetra.mobile.network.betahubservice.responses.BetaProgramTermsAndConditionAction
import java.time.Instant

data class BetaProgramTermsAndConditionHistory(
    val action: BetaProgramTermsAndConditionAction,
    val actorId: String?,
    val mobileDeviceId: String?,
    val timestamp: Instant?
)
