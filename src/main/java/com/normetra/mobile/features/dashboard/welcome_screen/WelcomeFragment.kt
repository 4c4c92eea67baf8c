/*
 * Hosts the welcome/setup screen as a Compose view inside a fragment and turns user actions into
 * navigation. The composable nav host gets the fragment's methods as callbacks, and its Koin
 * lookups are pointed at the hosting activity's scope. The view model's UI events are collected in
 * onViewCreated, and the first event of each emission is mapped to a survey or to one of several
 * monitoring destinations. After handling, each event is reported back through eventHandled. A
 * preview composable renders a sample Loaded state outside the fragment.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.dashboard.welcome_screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.features.base_station_setup.ActionType
import com.normetra.mobile.features.base_station_setup.BaseStationSetupBaseFragment
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import androidx.compose.runtime.CompositionLocalProvider
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.dashboard.welcome_screen.SetupCheckpoint.BaseStation
import com.normetra.mobile.features.dashboard.welcome_screen.SetupCheckpoint.Devices
import com.normetra.mobile.features.dashboard.welcome_screen.SetupCheckpoint.Monitoring
import com.normetra.mobile.features.dashboard.welcome_screen.UiState.Loaded

class WelcomeFragment : BaseStationSetupBaseFragment() {

    /**
     * Lazy because requireActivity only works once the fragment is attached; the cast requires the
     * hosting activity to implement AndroidScopeComponent, otherwise it throws ClassCastException.
     */
    private val activityScope by lazy { (requireActivity() as AndroidScopeComponent).scope }
    val viewModel: WelcomeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {

        return ComposeView(requireContext()).apply {
            setContent {
                SsTheme {
                    // Supplies the activity's Koin scope to every composable below, so
                    // dependencies resolved inside WelcomeNavHost come from that scope.
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        WelcomeNavHost(
                            Modifier.background(SsTheme.colors.bgPage),
                            rememberNavController(),
                            viewModel = viewModel,
                            launchMonitoringSetup = ::launchMonitoringSetup,
                            launchDeviceSetup = ::launchDeviceSetup,
                            launchFinishSetup = ::launchFinishSetup,
                            startSetupFlow = ::startSetupFlow,
                            onClose = { displayExitSetupConfirmation() },
                            onBack = ::abandonSetup
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner rather than the fragment, so collection follows the view's
        // lifecycle and not the fragment instance.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            // Each emission is a list of which only the first event is handled; an empty list does
            // nothing.
            viewModel.uiEvents.collect { events ->
                events.firstOrNull()?.let { event ->
                    when (event) {
                        WelcomeUiEvent.ShowSurvey -> viewModel.showSurvey(requireActivity())
                        is WelcomeUiEvent.LaunchMonitoringAction -> {
                            // Each of the four monitoring actions leads to a different navigation
                            // action.
                            when (event.monitoringAction) {
                                MonitoringAction.AlreadyActivated -> navigate(R.id.action_to_WelcomeFragment_monitoring)
                                MonitoringAction.PreactivationActivated -> navigate(R.id.action_welcomeFragment_to_saveMonitoringContactFragment)
                                MonitoringAction.Preactivation -> navigate(R.id.action_to_preactivationModule)
                                MonitoringAction.ChoosePlan -> {
                                    // ChoosePlan goes to the plan carousel when the view model
                                    // allows it and to web activation otherwise.
                                    if (viewModel.shouldDisplayPlanCarousel()) {
                                        navigate(R.id.action_to_contentfulPlanCarouselFragment)
                                    } else {
                                        navigate(R.id.action_to_webActivationActivity)
                                    }
                                }
                            }
                        }
                    }
                    // Runs after every branch, including ShowSurvey, so each handled event is
                    // reported exactly once.
                    viewModel.eventHandled(event)
                }
            }
        }
    }

    /**
     * The view model is notified before navigating, so it records the start even though the screen
     * changes right after.
     */
    fun startSetupFlow() {
        viewModel.onStartSetupFlow()
        // Uses the base class navController, not the controller remembered inside the composition,
        // which only drives WelcomeNavHost.
        navController.navigate(R.id.action_to_hasBaseStationFragment)
    }

    fun launchMonitoringSetup() {
        // Unlike the other callbacks, this does no navigation itself and only informs the view
        // model.
        viewModel.onContinueToMonitoringFlow()
    }

    /**
     * Requires the hosting activity to be an SSSimpleBaseActivity, or the cast throws.
     */
    fun launchDeviceSetup() {
        val intent = DeviceInstallActivity.create(
            requireActivity() as SSSimpleBaseActivity,
            "device_install_p0"
        )
        // Request code for the device install flow
        requireActivity().startActivityForResult(intent, 1300)
    }

    fun launchFinishSetup() {
        // Moves on through the base flow using the SECONDARY action type.
        navigateToNextFragment(ActionType.SECONDARY)
    }

    /**
     * The toolbar close action and the composable onClose callback both lead to the same exit
     * confirmation.
     */
    override fun onCloseClick() {
        displayExitSetupConfirmation()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Forces the close action visible every time the menu is prepared.
        closeAction.isVisible = true
    }
}

/**
 * Renders a base-station-complete welcome state with the first checkpoint done and the others
 * pending.
 */
@SuppressLint("ComposeModifierMissing") @Preview @Composable fun PreviewFragment() {
  // The last two arguments are positional, so their meaning depends on the Loaded parameter order;
  // showBlueForceField is named, which lets them follow it only if that order holds.
  val state =
      Loaded(
          headline = CharSequenceHolder.Resource(R.string.welcome_screen_base_state_title),
          primaryButton = CharSequenceHolder.Resource(R.string.continue_button_text),
          checkpoints =
              listOf(
                  BaseStation(isCompleted = true),
                  Devices(isCompleted = false),
                  Monitoring(
                      isCompleted = false,
                      body =
                          CharSequenceHolder.Resource(
                              R.string.welcome_screen_monitoring_body,
                          ),
                  )),
          showBlueForceField = false,
          false,
          WelcomeState.BASE_STATION_STATE_COMPLETE,
      )
  SsTheme {
    Column(
        modifier =
            Modifier.background(SsTheme.colors.bgPageVar)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
    ) {
      // A full-width white row whose only child is a spacer taking all of its width through weight
      // 1f.
      Row(modifier = Modifier.background(Color.White).fillMaxWidth()) { Spacer(Modifier.weight(1f)) }
      // The trailing lambda is empty, so interactions in the preview do nothing.
      WelcomeScreen(state) {}
    }
  }
}
