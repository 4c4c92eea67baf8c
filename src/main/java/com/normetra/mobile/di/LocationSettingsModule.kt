/*
 * Registers with Koin the objects that the location settings screens need. They sit inside one
 * named scope: repositories live as long as that scope, and view models are built fresh on every
 * request. Several definitions take dependencies from other scopes, found by the ids
 * "network-scope-id" and "location-scope-id". Those scopes must already be open when a definition
 * is first resolved. A separate per-activity scope supplies the navigation helper.
 */
package com.normetra.mobile.di

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.ZipInfoRepository
import com.normetra.mobile.data.repositories.ZipInfoRepositoryImpl
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepository
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepositoryImpl
import com.normetra.mobile.data.repositories.permitting.SelfPermittingRepository
import com.normetra.mobile.data.repositories.permitting.SelfPermittingRepositoryImpl
import com.normetra.mobile.data.repositories.validation.address.AddressValidationRepository
import com.normetra.mobile.data.repositories.validation.address.AddressValidationRepositoryImpl
import com.normetra.mobile.data.repositories.validation.safeword.SafewordValidationRepository
import com.normetra.mobile.data.repositories.validation.safeword.SafewordValidationRepositoryImpl
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsNavigationModule
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsViewModel
import com.normetra.mobile.features.settings.location.new_location.MonitoringCertificateViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.additional_info.AdditionalInformationViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.address.EditAddressViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts.ContactViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts.EmergencyContactsViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.people_at_location.PeopleAtLocationViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.pins.repository.PinsRepository
import com.normetra.mobile.features.settings.location.new_location.screens.pins.repository.PinsRepositoryImpl
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.EditPinsViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.PinsViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.property_name.EditPropertyNameViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.safeword.SafeWordViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneViewModel
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import com.normetra.mobile.features.settings.location.permitting.PermitInfoViewModel
import com.normetra.mobile.features.settings.location.permitting.PermittingFormViewModel
import com.normetra.mobile.features.settings.location.permitting.PermittingViewModel
import com.normetra.mobile.features.settings.location.practice_mode.PracticeModeManagementViewModel
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import com.normetra.openapi.monitoring.api.V1Api
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A caller creates a scope with this qualifier and resolves the screens' objects from it. Closing
 * that scope drops every scoped repository below.
 */
val LOCATION_SETTINGS_SCOPE: StringQualifier = named("location_settings_scope")

fun locationSettingsModule(): Module = module {
    // Definitions in this block can only be reached from a scope created with
    // LOCATION_SETTINGS_SCOPE, not from the root scope.
    scope(LOCATION_SETTINGS_SCOPE) {
        // This is a scoped definition, so each open location settings scope has one
        // SelfPermittingRepositoryImpl, shared by everything that asks for it there. getScope
        // throws if the network or location scope has not been created yet, so those scopes must
        // be opened before this is resolved.
        scoped<SelfPermittingRepository> {
            SelfPermittingRepositoryImpl(
                get(),
                getScope("network-scope-id").get<SsAppHubRestService>(),
                getScope("network-scope-id").get<V1Api>(),
                getScope("location-scope-id").get(CURRENT_LOCATION_ID),
                get(KOIN_COROUTINE_SCOPE)
            )
        }

        // The repositories below follow the same pattern: one instance per scope, with
        // network-facing dependencies taken from the "network-scope-id" scope instead of this one.
        scoped<PinsRepository> {
            PinsRepositoryImpl(
                getScope("network-scope-id").get(),
            )
        }

        scoped<LocationSettingsRepository> {
            LocationSettingsRepositoryImpl(
                getScope("network-scope-id").get(),
                get(),
            )
        }

        scoped<AddressValidationRepository> {
            AddressValidationRepositoryImpl(
                getScope("network-scope-id").get(),
                getScope("network-scope-id").get()
            )
        }

        scoped<SafewordValidationRepository> {
            SafewordValidationRepositoryImpl(
                getScope("network-scope-id").get(),
                get(KOIN_COROUTINE_SCOPE)
            )
        }

        scoped<ZipInfoRepository> {
            ZipInfoRepositoryImpl(
                getScope("network-scope-id").get(),
            )
        }

        // This is a factory, so each request builds a new PermittingViewModel. Screens never share
        // its state, even though they share the scoped repositories.
        factory {
            // RemoteConfigRepository is resolved before the flag check. The final argument is true
            // if either switch is on: debug off and remote config on gives true. Because of
            // short-circuiting, the remote value is read only when the debug flag is false.
            val remoteConfigRepository = get<RemoteConfigRepository>()
            PermittingViewModel(
                get(),
                get(),
                get(),
                get(),
                DebugFlagUtils.isPermitsNewExperienceEnabled || remoteConfigRepository.isNewPermittingExperienceEnabled
            )
        }

        // The PermitAgency is looked up by type in the parameters the caller passes at injection.
        // Requesting this view model without one fails.
        factory { params ->
            PermitInfoViewModel(
                get(),
                params.get<PermitAgency>(),
                get(),
                get()
            )
        }

        factory { params ->
            val remoteConfigRepository = get<RemoteConfigRepository>()
            // Uses the same either-switch rule as PermittingViewModel, plus the caller-supplied
            // PermitAgency.
            PermittingFormViewModel(
                get(),
                get(),
                get(),
                get(),
                DebugFlagUtils.isPermitsNewExperienceEnabled || remoteConfigRepository.isNewPermittingExperienceEnabled,
                params.get<PermitAgency>()
            )
        }

        factory {
            EditPinsViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Named arguments tie each dependency to its parameter. The PCS service and profiles
        // repository come from the network scope, and the rest resolve from this scope or its
        // parents.
        factory {
            LocationSettingsViewModel(
                locationDetailsRepository = get(),
                pinsRepository = get(),
                pcsService = getScope("network-scope-id").get(),
                profilesRepository = getScope("network-scope-id").get(),
                userAccountRepository = get(),
                monitoringStatusRepository = get(),
                outdoorMonitoringAnalytics = get(),
                appFeatures = get(),
            )
        }

        factory {
            EditPropertyNameViewModel(
                get(),
                get(),
                get(),
            )
        }

        factory {
            AdditionalInformationViewModel(
                get(),
                get(),
                get(),
            )
        }

        factory {
            PeopleAtLocationViewModel(
                get(),
                get(),
                get(),
            )
        }

        factory {
            TimeZoneViewModel(
                get(),
                get(),
                get(),
            )
        }

        // The last dependency resolves only if a definition registered under exactly the
        // "onboardingChecklistRepository" qualifier exists.
        factory {
            SafeWordViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(qualifier = named("onboardingChecklistRepository")),
            )
        }

        factory {
            EditAddressViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        factory {
            EmergencyContactsViewModel(
                get(),
            )
        }

        factory {
            PracticeModeManagementViewModel(
                get(),
                get(),
            )
        }

        factory {
            PinsViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Two checklist repositories are told apart by qualifier. From the caller, a Boolean is
        // required and an Int is optional: getOrNull yields null when no Int is passed.
        factory { params ->
            ContactViewModel(
                get(),
                get(),
                get(),
                get(),
                get(qualifier = named("onboardingChecklistRepository")),
                get(qualifier = named("outdoorMonitoringChecklistRepository")),
                params.get<Boolean>(),
                params.getOrNull<Int>()
            )
        }

        factory {
            MonitoringCertificateViewModel(
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
    // This sits outside the location settings scope. Each activity scope gets its own
    // LocationSettingsNavigationModule, created on first request and dropped with that activity's
    // scope.
    activityScope {
        scoped {
            LocationSettingsNavigationModule(get())
        }
    }
}
