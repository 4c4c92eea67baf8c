@file:JvmName("BetaHubRepositoryKt")

package com.normetra.mobile.data.repositories.betahub

import com.normetra.mobile.data.repositories.betahub.data.BetaProgramSummaryLocal

/**
 * Extension function on BetaHubNetworkResponse to validate a given [programName] is
 * present and active or not
 */
fun BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?.verifyBetaProgramStatus(
    programName: String
): BetaVerifiedStatus {
    // Error and a null receiver both give Unknown, since no list was obtained.
    return when (this) {
        is BetaHubNetworkResponse.Success -> {
            // If several summaries share the name, only the first is considered.
            val programSummary = response.firstOrNull { it.programName == programName }

            // A missing program is Inactive, not Unknown: the list loaded but lacks it.
            if (programSummary == null) {
                BetaVerifiedStatus.Inactive
            } else if (programSummary.isProgramEnrolledAndActive() &&
                programSummary.doesNeedAppUpdate.not()
            ) {
                // Active requires enrolled, enabled, not completed, and no pending app update,
                // e.g. enrolled but needing an update gives Inactive.
                BetaVerifiedStatus.Active
            } else {
                BetaVerifiedStatus.Inactive
            }
        }

        else -> BetaVerifiedStatus.Unknown
    }
}

/**
 * Extension function on BetaHubNetworkResponse that determines whether the response contains any beta program
 */
fun BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?.hasApplicableBetas(): Boolean {
    // A null receiver or Error gives false, the same as an empty list.
    return when (this) {
        is BetaHubNetworkResponse.Success -> this.response.isNotEmpty()
        else -> false
    }
}

fun BetaProgramSummaryLocal.isProgramEnrolledAndActive(): Boolean {
    return isEnrolled && isEnabled && !isCompleted
}
