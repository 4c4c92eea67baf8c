/*
 * Sends activation and plan-upgrade entry keys to a preactivation activation screen, an upgrade
 * Contentful flow or a plan route, and registers the screens those routes show. navigateTo
 * resolves an entry key from location details and pending preactivations, then appends the chosen
 * destination to the given back stack. The screens' callbacks either move forward through the
 * Navigator or send an ActivationResult on its result event bus. Back pops the navigator's own
 * stack first and sends Back only when nothing can be popped.
 */
package com.normetra.mobile.features.activation

import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.contentful.navigations.ContentfulNavGraph
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.extensions.isEligibleToApplyPreactivation
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.data.usecase.GetLocationDetailsUseCase
import com.normetra.mobile.data.usecase.GetUserAccountUseCase
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCase
import com.normetra.mobile.network.extensions.locale
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * A module responsible for managing navigation related to activation entry points.
 *
 * It handles logic differentiating between upgrade/preactivation flows.
 */
class LegacyPreactivationNavigationModule(
    private val getUserAccountUseCase: GetUserAccountUseCase,
    private val getLocationDetailsUseCase: GetLocationDetailsUseCase,
    private val preactivationsRepository: PreactivationsRepository,
    private val checkPreActivationUseCase: CheckPreActivationUseCase,
) : NavigationModule {

    // Pops the back stack when it holds more than one entry and reports whether it did.
    private val Navigator.tryBack: Boolean
        get() {
            return if (backStack.size > 1) {
                goBack()
                true
            } else {
                false
            }
        }

    /**
     * In the upgrade Contentful flow, Continue opens UpgradePlanActivationRoute with the same
     * source. Close and activationNavGraph's cancel both send Cancelled, so the receiver cannot
     * tell them apart.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = { navigator: Navigator ->
        entry<UpgradeContentfulFlow> { key ->
            ContentfulNavGraph(
                rootScreenId = key.contentfulId,
                locale = key.country.locale(),
                onContinue = {
                    navigator.navigateTo(UpgradePlanActivationRoute(key.source))
                },
                onCloseClicked = {
                    navigator.resultEventBus.sendResult(result = ActivationResult.Cancelled)
                },
                onBackClicked = {
                    if (!navigator.tryBack) {
                        navigator.resultEventBus.sendResult(result = ActivationResult.Back)
                    }
                }
            )
        }
        activationNavGraph(
            onComplete = {
                navigator.resultEventBus.sendResult(result = ActivationResult.Completed)
            },
            onCancel = {
                navigator.resultEventBus.sendResult(result = ActivationResult.Cancelled)
            },
            onBack = {
                if (!navigator.tryBack) {
                    navigator.resultEventBus.sendResult(result = ActivationResult.Back)
                }
            }
        )
    }

    /**
     * This must match the keys navigateTo handles, because any other key reaching navigateTo
     * throws IllegalArgumentException.
     */
    override fun canHandleRoute(route: NavKey): Boolean =
        route is ActivationEntryPoint ||
                route is UpgradeEntryPoint ||
                route is UpgradePlanActivationRoute

    /**
     * Handles navigation logic based on the provided `NavKey`.
     *
     * This method interprets the given `NavKey` and performs appropriate navigation actions
     * by modifying the backstack, depending on the type of navigation key. Supported keys
     * include `ActivationEntryPoint`, `UpgradeEntryPoint`, and `UpgradePlanActivationRoute`.
     *
     * @param backStack The current navigation backstack to update with the resolved navigation steps.
     * @param route The `NavKey` representing the desired navigation destination or intent.
     */
    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        val destination = when (route) {
            is UpgradePlanActivationRoute -> UpgradePlanActivationRoute(route.source)

            is UpgradeEntryPoint,
            is ActivationEntryPoint -> {
                // A failed lookup is logged and treated as null so navigation still proceeds,
                // while cancellation is rethrown so the coroutine still stops.
                val locationDetails: LocationDetails? = getLocationDetailsUseCase.invoke()
                    .onFailure { e ->
                        if (e is CancellationException) throw e
                        Timber.w(e, "Could not get locationDetails")
                    }
                    .getOrNull()

                // Preactivations already in the repository's flow are used when there are any.
                // Otherwise the use case is asked with the base station serial, which is null when
                // the location lookup failed.
                val activations = preactivationsRepository.preactivationsFlow.value
                    .takeIf { it.isNotEmpty() }
                    ?: checkPreActivationUseCase.invoke(locationDetails?.baseStationSerial())

                // Both checks must pass: one pending preactivation at an ineligible location still
                // falls through to the upgrade or plan routes.
                val isActivation =
                    activations.isNotEmpty() && locationDetails.isEligibleToApplyPreactivation()

                // For either entry key, this path adds the activation route itself and returns
                // before the shared add at the end.
                if (isActivation) {
                    backStack.add(LegacyPreactivationActivationRoute)
                    return
                }
                when (route) {
                    is UpgradeEntryPoint -> {
                        // With no Contentful id, the Contentful step is skipped and the user lands
                        // directly on the plan activation route.
                        val contentfulId = route.contentfulId ?: run {
                            backStack.add(UpgradePlanActivationRoute(route.source))
                            return
                        }

                        val userAccount = getUserAccountUseCase.invoke()
                        // If the account lookup fails or the profile has no country, the flow's
                        // locale falls back to US.
                        val country = userAccount.getOrNull()?.profile?.country ?: SsCountry.US

                        UpgradeContentfulFlow(
                            contentfulId = contentfulId,
                            country = country,
                            source = route.source
                        )
                    }

                    is ActivationEntryPoint -> {
                        // The plan input is built only when a base station serial exists; without
                        // one the route gets null input.
                        val locationId = locationDetails?.baseStationSerial()?.let { serial ->
                            ChoosePlanInput(locationDetails.location.locationId, serial)
                        }
                        ChoosePlanActivationRoute(
                            source = route.source,
                            input = locationId
                        )
                    }

                    else -> return
                }
            }

            else -> throw IllegalArgumentException()
        }
        // Each call appends at most one destination and never removes existing entries.
        backStack.add(destination)
    }

    override fun routeForDeepLink(uri: Uri): NavKey? {
        // Only the first path segment is checked, so a path such as /activate/extra still maps to
        // ActivationEntryPoint.
        return when (uri.pathSegments.firstOrNull()) {
            "activate" -> ActivationEntryPoint("deeplink")
            "plan-upgrade" -> UpgradeEntryPoint("deeplink")
            else -> null
        }
    }
}
