/*
 * Registers a Koin factory that creates a new VideoVerificationPromptViewModel on each request. It
 * resolves the repositories and the string catalog from the container, and it derives the account
 * country and the optional camera analytics parameters from an optional camera UUID parameter.
 */
package com.normetra.mobile.di

import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.features.dashboard.onboarding.video_verification.VideoVerificationPromptViewModel
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import org.koin.dsl.module

fun videoVerificationViewModelsModule() =
    module {
        factory { params ->
            val cameraUuid = params.get<String?>(0)
            val cameraModel = cameraUuid?.let {
                // Searches the repository's camera list by uuid. An unknown UUID also gives null,
                // and cameraAnalyticParams then becomes null.
                get<DevicesRepository>().cameras.find { it.uuid == cameraUuid }
            }
            // Uses US when there is no account, no profile or no country set.
            val accountCountry = get<UserAccountRepository>().userAccount?.profile?.country ?: SsCountry.US
            VideoVerificationPromptViewModel(
                monitoringRepository = get<WatchtowerMonitoringRepository>(),
                analyticsRepository = get<AnalyticsRepository>(),
                country = accountCountry,
                catalog = get<ContentfulStringCatalog>(),
                cameraAnalyticParams = cameraModel?.cameraBaseAnalyticsParams?.toTypedArray(),
            )
        }
    }
