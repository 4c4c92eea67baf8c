/*
 * Hosts the location settings area as one destination of an outer navigation graph, with its own
 * inner Navigation 3 back stack for the sub-screens. The start key comes from an optional
 * deep-link string, or else from a section to scroll to. Inside a Koin scope, the entry provider
 * maps each key type to a screen. The click callbacks it builds push keys onto that shared stack.
 * Back presses go through tryBack, which pops the inner stack down to one entry and then hands off
 * to the outer callback; that callback pops the NavController or finishes the activity.
 */
package com.normetra.mobile.features.settings.location.new_location

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.di.LOCATION_SETTINGS_SCOPE
import com.normetra.mobile.di.QA_AI_TOGGLES_SCOPE
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_AUTOMATIC_MATCHING_POLICY
import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.OutdoorMonitoringLocationSettingAutomaticMatchingRoute
import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.outdoorMonitoringLocationSettingAutomaticMatching
import com.normetra.mobile.features.outdoor_monitoring.ui.ext.toAndroidUri
import com.normetra.mobile.features.settings.location.new_location.screens.additional_info.AdditionalInformationRoute
import com.normetra.mobile.features.settings.location.new_location.screens.address.EditAddressRoute
import com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts.ContactRoute
import com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts.ContactViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts.EmergencyContactsRoute
import com.normetra.mobile.features.settings.location.new_location.screens.people_at_location.PeopleAtLocationRoute
import com.normetra.mobile.features.settings.location.new_location.screens.pins.PinsListRoute
import com.normetra.mobile.features.settings.location.new_location.screens.pins.PinsRoute
import com.normetra.mobile.features.settings.location.new_location.screens.property_name.EditPropertyNameRoute
import com.normetra.mobile.features.settings.location.new_location.screens.safeword.SafeWordRoute
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneRoute
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import com.normetra.mobile.features.settings.location.permitting.PermitFormScreen
import com.normetra.mobile.features.settings.location.permitting.PermitInfoScreen
import com.normetra.mobile.features.settings.location.permitting.PermitInfoViewModel
import com.normetra.mobile.features.settings.location.permitting.PermittingFormViewModel
import com.normetra.mobile.features.settings.location.practice_mode.PracticeModeManagementScreen
import com.normetra.mobile.features.settings.plan_billing.PlanExplanationNavGraph
import com.normetra.mobile.features.settings.plan_billing.planExplanationGraph
import org.koin.compose.scope.KoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import com.normetra.mobile.core.extensions.linkToWithLifecycle

/**
 * Registers LocationSettingsRoute on the outer graph and reads its deepLink and scrollToSection
 * arguments with toRoute. Every sub-screen lives in the inner stack of LocationSettingsNavHost,
 * not in this graph.
 */
fun NavGraphBuilder.locationSettingsNavGraph(
    navController: NavController,
    activity: ComponentActivity,
) {
    composable<LocationSettingsRoute> { backStackEntry ->
        val route = backStackEntry.toRoute<LocationSettingsRoute>()

        // The exit callback is remembered against navController and activity, so the same lambda
        // instance survives recompositions of this destination.
        LocationSettingsNavHost(
            modifier = Modifier.fillMaxSize(),
            deepLink = route.deepLink,
            scrollToSection = route.scrollToSection,
            onBackPressed = remember(navController, activity) {
                {
                    // popBackStack returns false when the outer graph has nothing to pop back to.
                    // In that case finishing the activity is the only way to leave the screen, so
                    // a back press never does nothing.
                    val poppedToPreviousScreen = navController.popBackStack()
                    if (!poppedToPreviousScreen) { activity.finish() }
                }
            }
        )
    }
}

/**
 * Builds the inner back stack and the Koin scope, then renders the current top key with
 * NavigationDisplay. onBackPressed is called only when the inner stack is already at its root.
 */
@Composable
fun LocationSettingsNavHost(
    modifier: Modifier = Modifier,
    deepLink: String?,
    scrollToSection: LocationSettingsSection = LocationSettingsSection.Unspecified,
    onBackPressed: () -> Unit
) {
    // The start key only seeds the stack when it is first created. A later change to deepLink or
    // scrollToSection does not rebuild the stack already held here.
    val stack = rememberNavBackStack(
        startDestination(deepLink, scrollToSection)
    )
    // The cast fails if there is no current activity or it is not a ComponentActivity. The result
    // is used only to start other activities from the pins and automatic-matching screens.
    val localActivity = LocalActivity.current as ComponentActivity

    // Every screen composed inside this block can resolve definitions from
    // LOCATION_SETTINGS_SCOPE. The scope IDs are fixed strings, so only one such scope is expected
    // at a time.
    KoinScope(scopeDefinition = {
        createScope(
            "Location-Settings-Scope-ID",
            LOCATION_SETTINGS_SCOPE
        ).apply {
            // The QA toggles scope is created here and handed to linkToWithLifecycle on the
            // location scope, so it is created only alongside it.
            linkToWithLifecycle(
                createScope(
                    "Location-Settings-QA-AI-Scope-ID",
                    QA_AI_TOGGLES_SCOPE
                )
            )
        }
    }) {
        // The saveable-state decorator keeps each entry's saved UI state while it is on the stack.
        // The ViewModel-store decorator gives each entry its own store, so the koinViewModel calls
        // below get a separate ViewModel per entry, for example two ContactNav entries.
        val entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator<NavKey>(),
            rememberViewModelStoreNavEntryDecorator()
        )

        // One back handler is shared by every screen, so all of them follow the same pop-or-exit
        // rule in tryBack.
        val backPress = remember(stack, onBackPressed) {
            {
                tryBack(stack, onBackPressed)
            }
        }
        NavigationDisplay(
            modifier = modifier,
            backStack = stack,
            entryProvider = entryProvider {
                // Each callback below is remembered against the stack and only pushes a key.
                // Pushing adds on top of whatever is there, so opening a screen twice leaves two
                // entries.
                val onLocationNameClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(EditPropertyNameNavigationRoute)
                    }
                }
                val onTimeZoneClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(TimeZoneNavigationRoute)
                    }
                }
                val onEditAddressClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(EditAddressNavigationRoute)
                    }
                }
                val safeWordClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(SafeWordNavigationRoute)
                    }
                }
                val peopleAtLocationClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(PeopleAtLocationNavigationRoute)
                    }
                }
                val onAdditionalInformationClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(AdditionalInformationNavigationRoute)
                    }
                }
                val onEmergencyContactsClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(EmergencyContactsNavigationRoute)
                    }
                }
                val onPracticeModeManagementClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(PracticeModeManagementRoute)
                    }
                }
                val onPinsClicked: () -> Unit = remember(stack) {
                    {
                        // Opens the pins list with no message. A message only appears after a pin
                        // save replaces this entry.
                        stack.add(PinsSettingsRoute())
                    }
                }
                // This opens the read-only permit info screen for the agency, while
                // onPermitClicked below opens the permit form directly.
                val onMyPermitClicked: (PermitAgency) -> Unit = remember(stack) {
                    { permitAgency: PermitAgency ->
                        stack.add(PermitInfoRoute(permitAgency))
                    }
                }
                val onPermitClicked: (PermitAgency) -> Unit = remember(stack) {
                    { permitAgency: PermitAgency ->
                        stack.add(PermitFormRoute(permitAgency))
                    }
                }
                val onAutomaticMatchingClicked: () -> Unit = remember(stack) {
                    {
                        stack.add(OutdoorMonitoringLocationSettingAutomaticMatchingRoute)
                    }
                }
                val onSubscriptionManagementClicked: () -> Unit = remember(stack) {
                    {
                        // This key is handled by the entries that planExplanationGraph registers
                        // at the end of the provider, with
                        // ManageSubscriptionEntryPoint.LOCATION_SETTINGS passed along as the entry
                        // point.
                        stack.add(
                            PlanExplanationNavGraph(
                                entry = ManageSubscriptionEntryPoint.LOCATION_SETTINGS,
                            )
                        )
                    }
                }
                // Adding a contact passes only the primary flag, so ContactNav keeps its default
                // contactIndex. Editing one (next callback) also passes the index of the tapped
                // row.
                val onAddContactClicked: (Boolean) -> Unit = remember(stack) {
                    { isPrimaryContact: Boolean ->
                        stack.add(
                            ContactNav(isPrimary = isPrimaryContact)
                        )
                    }
                }
                val onContactClick: (Boolean, Int) -> Unit = remember(stack) {
                    { isPrimaryContact: Boolean, index: Int ->
                        stack.add(
                            ContactNav(contactIndex = index, isPrimary = isPrimaryContact)
                        )
                    }
                }
                // Used when practice mode starts, so the user lands back on the settings root
                // instead of one level up.
                val onBackPressedToLocationSettings = remember(stack) {
                    {
                        // Pops until the top key is a LocationSettingsNavigationRoute. With
                        // [LocationSettings, PracticeMode], this removes one entry and stops.
                        while (stack.isNotEmpty() && stack.last() !is LocationSettingsNavigationRoute) {
                            stack.removeLastOrNull()
                        }
                        // If no settings key was on the stack at all, the loop empties it. A fresh
                        // settings entry with its default arguments is then added, so the display
                        // never has an empty stack.
                        if (stack.isEmpty()) {
                            stack.add(LocationSettingsNavigationRoute())
                        }
                    }
                }
                // The master, duress and add-custom callbacks copy only pinType from the incoming
                // PinNav, so any pinIndex it carried is dropped. Only the edit callback forwards
                // the index.
                val onMasterPinClicked: (PinNav) -> Unit = remember(stack) {
                    { pinNav: PinNav ->
                        stack.add(PinNav(pinType = pinNav.pinType))
                    }
                }
                val onDuressPinClicked: (PinNav) -> Unit = remember(stack) {
                    { pinNav: PinNav ->
                        stack.add(PinNav(pinType = pinNav.pinType))
                    }
                }
                val onAddCustomPinsClicked: (PinNav) -> Unit = remember(stack) {
                    { pinNav: PinNav ->
                        stack.add(PinNav(pinType = pinNav.pinType))
                    }
                }
                val onEditCustomPinsClicked: (PinNav) -> Unit = remember(stack) {
                    { pinNav: PinNav ->
                        stack.add(PinNav(pinType = pinNav.pinType, pinIndex = pinNav.pinIndex))
                    }
                }
                // Leaves this stack untouched and starts TheActivity, with a "startDestination"
                // extra of Users(null). The inner stack is still there when the user returns.
                val onManageUsersClicked: () -> Unit = remember(localActivity) {
                    {
                        val intent = Intent(localActivity, TheActivity::class.java)
                        intent.putExtra("startDestination", TheActivityStartDestination.Users(null))
                        localActivity.startActivity(intent)
                    }
                }

                // Each call below registers one entry keyed by a route type. Any key pushed onto
                // the stack needs a matching registration here to be displayed.
                locationSettingsScreen(
                    onLocationNameClicked = onLocationNameClicked,
                    onTimeZoneClicked = onTimeZoneClicked,
                    onEditAddressClicked = onEditAddressClicked,
                    safeWordClicked = safeWordClicked,
                    peopleAtLocationClicked = peopleAtLocationClicked,
                    onAdditionalInformationClicked = onAdditionalInformationClicked,
                    onEmergencyContactsClicked = onEmergencyContactsClicked,
                    onPracticeModeClicked = onPracticeModeManagementClicked,
                    onPinsClick = onPinsClicked,
                    navigateToPermitInfo = onMyPermitClicked,
                    onPermitClick = onPermitClicked,
                    onAutomaticMatchingClicked = onAutomaticMatchingClicked,
                    onSubscriptionManagementClicked = onSubscriptionManagementClicked,
                    onBackPressed = backPress,
                )
                editPropertyNameScreen(onBackPressed = backPress)
                editAddressScreen(onBackPressed = backPress)
                safeWordScreen(onBackPressed = backPress)
                peopleAtLocationScreen(onBackPressed = backPress)
                additionalInformationScreen(onBackPressed = backPress)
                emergencyContactsScreen(
                    onAddContactClicked = onAddContactClicked,
                    onContactClicked = onContactClick,
                    onBackPressed = backPress
                )
                practiceModeManagementScreen(
                    navigateBackToLocationSettings = onBackPressedToLocationSettings,
                    onBackPressed = backPress
                )
                timeZoneScreen(onBackPressed = backPress)
                pinsScreen(
                    onMasterPinClicked = onMasterPinClicked,
                    onDuressPinClicked = onDuressPinClicked,
                    onAddCustomPinsClicked = onAddCustomPinsClicked,
                    onEditCustomPinsClicked = onEditCustomPinsClicked,
                    onManageUsersClicked = onManageUsersClicked,
                    onBackPressed = backPress
                )
                // Example of a save: [LocationSettings, PinsSettingsRoute(null), PinNav] becomes
                // [LocationSettings, PinsSettingsRoute(message)]. The new list entry then shows
                // the message passed in.
                editPinsScreen(
                    onBackPressed = backPress,
                    onSaveSuccess = { message ->
                        // Drops everything above the pins list and replaces it with one showing the message
                        while (stack.isNotEmpty() && stack.last() !is PinsSettingsRoute) {
                            // If no pins list is on the stack (e.g. PinNav was somehow the root),
                            // this loop empties the stack. The removeLastOrNull after it does
                            // nothing on an empty list, so only the new pins list remains.
                            stack.removeLastOrNull()
                        }
                        stack.removeLastOrNull()
                        stack.add(PinsSettingsRoute(message))
                    }
                )
                contactScreen(onBackPressed = backPress)

                // Both the permit info screen's edit action and onPermitClicked push a
                // PermitFormRoute for the given agency.
                val onMyPermitViewClicked: (PermitAgency) -> Unit = remember(stack) {
                    { permitAgency: PermitAgency ->
                        stack.add(PermitFormRoute(permitAgency))
                    }
                }
                permitInfoScreen(
                    navigateToPermitForm = onMyPermitViewClicked,
                    onBackPressed = backPress
                )
                permitFormScreen(onBackPressed = backPress)

                // The Context argument is ignored; the remembered activity launches the intent
                // instead.
                val onMonitoringPolicyClicked = remember(localActivity) {
                    { _: Context ->
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            OUTDOOR_MONITORING_AUTOMATIC_MATCHING_POLICY.toAndroidUri()
                        )
                        // The flags are assigned rather than combined, which leaves only
                        // FLAG_ACTIVITY_NEW_TASK. The intent is newly built here, so it had none
                        // before.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        localActivity.startActivity(intent)
                    }
                }

                outdoorMonitoringLocationSettingAutomaticMatching(
                    onShowBiometricPolicy = onMonitoringPolicyClicked,
                    onBackClicked = backPress
                )
                // Registers the entries for the subscription keys pushed by
                // onSubscriptionManagementClicked. They use the same backPress, so they unwind
                // through this stack too.
                planExplanationGraph(onBack = backPress)
            },
            entryDecorators = entryDecorators
        )
    }
}

/**
 * Maps a deep-link string to the first screen, matched exactly and case-sensitively. For example,
 * "pins" gives PinsSettingsRoute() with no message. A null, unknown or differently cased value
 * such as "Pins" falls back to the settings root, and only that fallback uses section.
 */
private fun startDestination(
    deepLink: String?,
    section: LocationSettingsSection
): NavKey = when (deepLink) {
    "safeword" -> SafeWordNavigationRoute
    "location-name" -> EditPropertyNameNavigationRoute
    "update-timezone" -> TimeZoneNavigationRoute
    "update-address" -> EditAddressNavigationRoute
    "dispatch-notes" -> AdditionalInformationNavigationRoute
    "primary-contacts" -> EmergencyContactsNavigationRoute
    "pins" -> PinsSettingsRoute()
    "automatic-matching" -> OutdoorMonitoringLocationSettingAutomaticMatchingRoute
    else -> LocationSettingsNavigationRoute(section)
}

/**
 * Pops one inner entry while more than one is present. At one entry (or none), it delegates to
 * onBackPressed so the stack is never emptied by a back press. With [LocationSettings, SafeWord]
 * it removes SafeWord. With [LocationSettings], or a deep-linked [SafeWord], it exits through the
 * outer callback.
 */
internal fun tryBack(bs: NavBackStack<NavKey>, onBackPressed: () -> Unit) {
    if (bs.size <= 1) onBackPressed() else bs.removeLastOrNull()
}

/**
 * Root settings screen. It passes the route's scrollToSection to the UI along with every
 * navigation callback built in LocationSettingsNavHost.
 */
private fun EntryProviderScope<NavKey>.locationSettingsScreen(
    onLocationNameClicked: () -> Unit,
    onTimeZoneClicked: () -> Unit,
    onEditAddressClicked: () -> Unit,
    safeWordClicked: () -> Unit,
    peopleAtLocationClicked: () -> Unit,
    onAdditionalInformationClicked: () -> Unit,
    onEmergencyContactsClicked: () -> Unit,
    onPracticeModeClicked: () -> Unit,
    onPinsClick: () -> Unit,
    navigateToPermitInfo: (PermitAgency) -> Unit,
    onPermitClick: (PermitAgency) -> Unit,
    onAutomaticMatchingClicked: () -> Unit,
    onSubscriptionManagementClicked: () -> Unit,
    onBackPressed: () -> Unit,
    ) = entry<LocationSettingsNavigationRoute> { route ->
        LocationSettingsRoute(
            section = route.scrollToSection,
            onLocationNameClicked = onLocationNameClicked,
            onTimeZoneClicked = onTimeZoneClicked,
            onEditAddressClicked = onEditAddressClicked,
            safeWordClicked = safeWordClicked,
            peopleAtLocationClicked = peopleAtLocationClicked,
            onAdditionalInformationClicked = onAdditionalInformationClicked,
            onEmergencyContactsClicked = onEmergencyContactsClicked,
            onPracticeModeManagementClicked = onPracticeModeClicked,
            onPinsClicked = onPinsClick,
            onMyPermitClicked = navigateToPermitInfo,
            onPermitClicked = onPermitClick,
            onAutomaticMatchingClicked = onAutomaticMatchingClicked,
            onSubscriptionManagementClicked = onSubscriptionManagementClicked,
            onBackPressed = onBackPressed,
        )
    }

/**
 * These single-screen entries take no arguments from their keys. Each leaves through the shared
 * back handler.
 */
private fun EntryProviderScope<NavKey>.editPropertyNameScreen(onBackPressed: () -> Unit) =
    entry<EditPropertyNameNavigationRoute> {
        EditPropertyNameRoute(onBackPressed = onBackPressed)
    }

private fun EntryProviderScope<NavKey>.editAddressScreen(onBackPressed: () -> Unit) =
    entry<EditAddressNavigationRoute> {
        EditAddressRoute(onBackPressed = onBackPressed)
    }

private fun EntryProviderScope<NavKey>.safeWordScreen(onBackPressed: () -> Unit) =
    entry<SafeWordNavigationRoute> {
        SafeWordRoute(onBackPressed = onBackPressed)
    }

private fun EntryProviderScope<NavKey>.peopleAtLocationScreen(onBackPressed: () -> Unit) =
    entry<PeopleAtLocationNavigationRoute> {
        // The back callback is passed positionally here, unlike the named argument in the sibling
        // entries.
        PeopleAtLocationRoute(onBackPressed)
    }

private fun EntryProviderScope<NavKey>.additionalInformationScreen(onBackPressed: () -> Unit) =
    entry<AdditionalInformationNavigationRoute> {
        // This screen, practice mode, contact and permit form are wrapped in
        // ContentfulStringProvider. Permit info and the other entries are not.
        ContentfulStringProvider {
            AdditionalInformationRoute(onBackPressed = onBackPressed)
        }
    }

/**
 * Forwards the add and edit contact taps unchanged. The primary flag and row index become
 * ContactNav arguments in the callbacks built in LocationSettingsNavHost.
 */
private fun EntryProviderScope<NavKey>.emergencyContactsScreen(
    onAddContactClicked: (isPrimary: Boolean) -> Unit,
    onContactClicked: (isPrimary: Boolean, contactIndex: Int) -> Unit,
    onBackPressed: () -> Unit
) = entry<EmergencyContactsNavigationRoute> {
    EmergencyContactsRoute(
        onAddContactClick = onAddContactClicked,
        onContactClicked = onContactClicked,
        onBackPressed = onBackPressed
    )
}

/**
 * The screen's start event calls navigateBackToLocationSettings, which unwinds to the settings
 * root. A plain back press only pops this entry.
 */
private fun EntryProviderScope<NavKey>.practiceModeManagementScreen(
    navigateBackToLocationSettings: () -> Unit,
    onBackPressed: () -> Unit
) = entry<PracticeModeManagementRoute> {
    ContentfulStringProvider {
        PracticeModeManagementScreen(
            onPracticeModeStarted = navigateBackToLocationSettings,
            onBackPressed = onBackPressed
        )
    }
}

private fun EntryProviderScope<NavKey>.timeZoneScreen(onBackPressed: () -> Unit) =
    entry<TimeZoneNavigationRoute> {
        TimeZoneRoute(onBackPressed = onBackPressed)
    }

/**
 * Turns the list's plain taps into PinNav values with fixed pin types. The outer callbacks then
 * decide what to push.
 */
private fun EntryProviderScope<NavKey>.pinsScreen(
    onMasterPinClicked: (PinNav) -> Unit,
    onDuressPinClicked: (PinNav) -> Unit,
    onAddCustomPinsClicked: (PinNav) -> Unit,
    onEditCustomPinsClicked: (PinNav) -> Unit
    ,
    onManageUsersClicked: () -> Unit,
    onBackPressed: () -> Unit,
) =
    entry<PinsSettingsRoute> { route ->
        val message = route.message
        // Each wrapper is remembered against the callback it calls, so it is rebuilt only when
        // that callback changes.
        val onMasterPinClick = remember(onMasterPinClicked) {
            { onMasterPinClicked(PinNav(pinType = SsPinType.MASTER_PIN)) }
        }

        val onDuressPinClick = remember(onDuressPinClicked) {
            { onDuressPinClicked(PinNav(pinType = SsPinType.DURESS_PIN)) }
        }

        val onCustomPinAddClick = remember(onAddCustomPinsClicked) {
            { onAddCustomPinsClicked(PinNav(pinType = SsPinType.CUSTOM_PIN)) }
        }

        // Only custom pin edits carry an index: the tapped row index goes into PinNav.pinIndex.
        val onEditCustomPinClick = remember(onEditCustomPinsClicked) {
            { index: Int ->
                onEditCustomPinsClicked(
                    PinNav(
                        pinType = SsPinType.CUSTOM_PIN,
                        pinIndex = index
                    )
                )
            }
        }

        // A thin forwarding lambda kept stable across recompositions of this entry.
        val onAccountUsersClick = remember(onManageUsersClicked) {
            { onManageUsersClicked() }
        }

        // message is non-null only for a pins entry created by a pin save. The plain entry pushed
        // from settings or a deep link has none.
        PinsListRoute(
            onMasterPinClicked = onMasterPinClick,
            onDuressPinClicked = onDuressPinClick,
            onAddCustomPinsClicked = onCustomPinAddClick,
            onEditCustomPinsClicked = onEditCustomPinClick,
            onManageUsersClicked = onAccountUsersClick,
            onBackPressed = onBackPressed,
            message = message
        )
    }

private fun EntryProviderScope<NavKey>.contactScreen(
    onBackPressed: () -> Unit,
) = entry<ContactNav> { backStackEntry ->
    ContentfulStringProvider {
        // isPrimary and contactIndex are passed in this order, so ContactViewModel must read its
        // parameters in the same order. With the per-entry store, each ContactNav entry gets its
        // own ViewModel.
        val viewModel = koinViewModel<ContactViewModel>(
            parameters = {
                parametersOf(
                    backStackEntry.isPrimary,
                    backStackEntry.contactIndex
                )
            })
        ContactRoute(
            viewModel = viewModel,
            onBackPressed = onBackPressed,
        )
    }
}

/**
 * pinIndex reaches PinsRoute only for custom pin edits; master, duress and add use PinNav's
 * default. A successful save rebuilds the pins list through onSaveSuccess rather than popping
 * once.
 */
private fun EntryProviderScope<NavKey>.editPinsScreen(
    onBackPressed: () -> Unit,
    onSaveSuccess: (String) -> Unit,
) = entry<PinNav> { backStackEntry ->
    PinsRoute(
        pinType = backStackEntry.pinType,
        pinIndex = backStackEntry.pinIndex,
        onBackPressed = onBackPressed,
        onSaveSuccess = onSaveSuccess
    )
}

private fun EntryProviderScope<NavKey>.permitFormScreen(
    onBackPressed: () -> Unit,
) = entry<PermitFormRoute> { backStackEntry ->
    ContentfulStringProvider {
        // The agency from the key is the ViewModel's only parameter, so the form for one agency
        // keeps its own instance per entry.
        val viewModel = koinViewModel<PermittingFormViewModel>(
            parameters = { parametersOf(backStackEntry.permitAgency) })
        // Adding or updating a permit and pressing back all pop this entry one level through the
        // shared handler.
        PermitFormScreen(
            viewModel = viewModel,
            onPermitAdded = onBackPressed,
            onPermitUpdated = onBackPressed,
            onBackPressed = onBackPressed
        )
    }
}

private fun EntryProviderScope<NavKey>.permitInfoScreen(
    onBackPressed: () -> Unit,
    navigateToPermitForm: (PermitAgency) -> Unit
) = entry<PermitInfoRoute> { backStackEntry ->
    val viewModel = koinViewModel<PermitInfoViewModel>(parameters = { parametersOf(backStackEntry.permitAgency) })
    PermitInfoScreen(
        viewModel = viewModel,
        navigateToPermitForm = navigateToPermitForm,
        onBackPressed = onBackPressed
    )
}
