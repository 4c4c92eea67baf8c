/*
 * Maps a repository beta program summary to the overview screen model, copying its fields and
 * adding the country that uiState resolved.
 */
@file:JvmName("BetaHubOverviewViewModelKt")

package com.normetra.mobile.features.beta_hub.overview

import com.normetra.mobile.data.repositories.betahub.data.BetaProgramSummaryLocal
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * Renames three fields on the way: programDescription becomes body, doesNeedAppUpdate becomes
 * isUpdateRequired, hasUnEnrolled becomes isUnenrolled.
 */
fun BetaProgramSummaryLocal.toLocalOverviewScreenModel(country: SsCountry): BetaHubOverViewDetailsLocal {
    return BetaHubOverViewDetailsLocal(
        programId = programId,
        displayName = displayName,
        programName = programName,
        body = programDescription,
        isEnabled = isEnabled,
        hasCapacity = hasCapacity,
        isUpdateRequired = doesNeedAppUpdate,
        isEnrolled = isEnrolled,
        isUnenrolled = hasUnEnrolled,
        unenrollmentTimestamp = unenrollmentTimestamp,
        isCompleted = isCompleted,
        country = country,
    )
}
