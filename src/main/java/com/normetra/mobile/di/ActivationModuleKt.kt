/*
 * Defines a Koin scope that builds the activation flow's preactivation navigation module, its
 * navigator and the preactivation info view model, all from one ActivationModuleInput resolved
 * inside the scope. The input's data source picks which PreactivationsRepository binding is
 * injected, and the same choice is applied to both the navigation module and the view model. The
 * navigator is created already navigating to an entry point chosen by the input's intention, and
 * it is released when the scope closes.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.core.navigation.NavigatorImpl
import com.normetra.mobile.core.navigation.ProcessingStateNavigationModule
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.data.usecase.GetUserAccountUseCase
import com.normetra.mobile.di.model.PreactivationDataSource
import com.normetra.mobile.features.activation.ActivationEntryPoint
import com.normetra.mobile.features.activation.LegacyPreactivationNavigationModule
import com.normetra.mobile.features.activation.UpgradeEntryPoint
import com.normetra.mobile.features.activation.system.preactivation.PreactivationInfoViewModel
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCase
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Qualifier used to look up the [PreactivationsRepository]; null selects the production binding.
 */
private fun ActivationModuleInput.getPreactivationQualifier(): StringQualifier? {
    // The when is an expression, so the compiler rejects it until every data source is mapped to a
    // qualifier.
    return when (preactivationDataSource) {
        PreactivationDataSource.MockPreactivationAvailable -> MOCK_PREACTIVATION_QUALIFIER
        PreactivationDataSource.Production -> null
    }
}

/**
 * Name a caller must use when creating the scope to reach these definitions; scoped instances live
 * until that scope closes.
 */
val ACTIVATION_MODULE_SCOPE = named("activation-module-scope")
val MOCK_PREACTIVATION_QUALIFIER = named("mock-preactivation-qualifier")

val activationModule = module {

    scope(ACTIVATION_MODULE_SCOPE) {

        // Only one instance is created per scope, and the navigator registers that same instance.
        scoped {
            val preactivationQualifier = get<ActivationModuleInput>().getPreactivationQualifier()
            val getUserAccountUseCase = get<GetUserAccountUseCase>()
            val getLocationDetailsUseCase = get<GetLocationDetailsUseCase>()
            // Uses the same qualifier as the view model's repository, so both read from the same
            // binding.
            val preactivationsRepository = get<PreactivationsRepository>(preactivationQualifier)
            val checkPreActivationUseCase = get<CheckPreActivationUseCase>()

            LegacyPreactivationNavigationModule(
                getUserAccountUseCase,
                getLocationDetailsUseCase,
                preactivationsRepository,
                checkPreActivationUseCase
            )
        }

        // Navigation starts when the Navigator is first resolved in a scope, because navigateTo
        // runs during creation.
        scoped<Navigator> {
            val input = get<ActivationModuleInput>()

            NavigatorImpl(
                input.savedStateRegistryOwner,
                "normetra-activation-navigator",
                get<ProcessingStateNavigationModule>()
            ).apply {
                // Module registration and the error handler are set before navigateTo, so the
                // initial navigation already has both.
                registerModule(get<LegacyPreactivationNavigationModule>())
                navigationErrorHandler = input.errorHandler

                // NewSubscription yields ActivationEntryPoint(source), while UpgradeSubscription
                // also passes its contentfulId into UpgradeEntryPoint.
                val key = when (val intention = input.activationIntention) {
                    ActivationIntention.NewSubscription -> ActivationEntryPoint(input.source)
                    is ActivationIntention.UpgradeSubscription -> {
                        UpgradeEntryPoint(input.source, intention.contentfulId)
                    }
                }

                navigateTo(key)
            }
        } onClose { it?.release() }

        // Each request builds a new view model, but its repository qualifier still follows the
        // scope's input.
        factory {
            val input = get<ActivationModuleInput>()
            val qualifier = input.getPreactivationQualifier()

            PreactivationInfoViewModel(
                preactivationsRepository = get(qualifier),
                sidRepository = get(),
                refreshUserDataUseCase = get(),
                analyticsRepository = get(),
                userAccountRepository = get(),
                autoLaunchPreactivationJourney = input.autoLaunchPreactivationJanusOnStart,
            )
        }
    }
}
