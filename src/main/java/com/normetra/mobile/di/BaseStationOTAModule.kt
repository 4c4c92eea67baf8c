/*
 * Registers the Koin bindings for the base station over-the-air update feature. Definitions inside
 * OTA_INSTALL_SCOPE are created once per scope instance. They read the scope's source object as an
 * OTAInstallSource to pick the analytics source and the usage type, and the usage type then
 * decides the resources and whether updates auto-install. Outside the scope, one app-wide
 * repository, the remote data source and the availability view model are bound for any caller.
 */
package com.normetra.mobile.di

import com.normetra.mobile.analytics.OTAInstallAnalyticsImpl
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.network.manager.base_station_ota.BaseStationOTADownloadingManager
import com.normetra.mobile.data.network.sources.base_station_ota.BaseStationOTARemoteDataSource
import com.normetra.mobile.data.repositories.BaseStationOTARepository
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.features.base_station_ota.BaseStationOTAAvailableViewModel
import com.normetra.mobile.features.base_station_ota.OTAInstallAnalytics
import com.normetra.mobile.features.base_station_ota.OTAInstallRepository
import com.normetra.mobile.features.base_station_ota.OTAInstallResources
import com.normetra.mobile.features.base_station_ota.OTAInstallViewModel
import com.normetra.mobile.features.base_station_ota.resources.OnDemandOTAResources
import com.normetra.mobile.features.base_station_ota.resources.OnboardingOTAResources
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

@JvmField
val OTA_INSTALL_SCOPE: StringQualifier = named("ota_install_scope")

fun baseStationOTAModule() = module {

    scope(OTA_INSTALL_SCOPE) {
        scoped<OTAInstallAnalytics> {
            OTAInstallAnalyticsImpl(
                analytics = get(),
                analyticsSource = getSource<OTAInstallSource>()?.analyticsSource
                    ?: OTAInstallAnalyticsSource.Unknown
            )
        }
        scoped<OTAInstallUsageType> {
            // A missing source defaults to ONBOARDING, which also turns on autoInstall below.
            getSource<OTAInstallSource>()?.usageType ?: OTAInstallUsageType.ONBOARDING
        }
        scoped<OTAInstallResources> {
            // As a when expression this must cover every OTAInstallUsageType, so a new value needs
            // a branch here.
            when (get<OTAInstallUsageType>()) {
                OTAInstallUsageType.ONBOARDING -> OnboardingOTAResources()
                OTAInstallUsageType.ON_DEMAND -> OnDemandOTAResources()
            }
        }
        scoped<OTAInstallRepository> {
            BaseStationOTADownloadingManager(
                locationDetailsRepository = get(),
                baseStationOTARepository = get(),
                baseStationOTARemoteDataSource = get(),
                autoInstall = (get<OTAInstallUsageType>() == OTAInstallUsageType.ONBOARDING)
            )
        }
        // Each request builds a new view model, but it shares the scope's single repository,
        // resources and analytics.
        factory<OTAInstallViewModel> {
            OTAInstallViewModel(
                repository = get(),
                contentfulService = get<SSContentfulService>(),
                resources = get(),
                analytics = get(),
                crashlyticsRepository = get()
            )
        }
    }

    single<BaseStationOTARepositoryContract> {
        BaseStationOTARepository(
            baseStationOTARemoteDataSource = get(),
            scope = get(named("coroutine_scope_io"))
        )
    }

    factory {
        BaseStationOTARemoteDataSource(
            restService = getScope("network-scope-id").get<SsAppHubRestService>()
        )
    }

    factory {
        BaseStationOTAAvailableViewModel(
            locationDetailsRepository = get(),
            otaRepository = get(),
            contentfulStringCatalog = get()
        )
    }
}
