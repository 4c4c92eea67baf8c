/*
 * Runs the base station OTA install step of onboarding inside a Compose view. It reads the
 * analytics source from the fragment arguments, opens a Koin scope built from that source with the
 * ONBOARDING usage type, and shows the OTA nav host inside it. When the flow finishes, it signals
 * the activity-scoped navigation view model with this fragment's destination id. Back presses are
 * consumed, and the close action is shown instead.
 */
package com.normetra.mobile.features.base_station_ota

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.di.OTAInstallSource
import com.normetra.mobile.di.OTAInstallUsageType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.scope.KoinScope

class OTAInstallFragment : NavComponentBaseFragment() {

  private val navigationViewModel: NavigationViewModel by activityViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // On API 33 and above the class-typed getParcelable overload is used; older versions fall back
    // to the generic overload. A missing bundle or key resolves to Setup.
    val source =
      (
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          arguments?.getParcelable(
            getString(R.string.EXTRA_SOURCE),
            OTAInstallAnalyticsSource::class.java
          )
        } else {
          arguments?.getParcelable<OTAInstallAnalyticsSource>(
            getString(R.string.EXTRA_SOURCE)
          )
        }
        ) ?: OTAInstallAnalyticsSource.Setup

    return ComposeView(requireContext()).apply {
      setContent {
        SsTheme {
          // The scope definition gets the constant SCOPE_ID and the source resolved above, so
          // screens in the nav host resolve their dependencies from this onboarding-specific
          // scope.
          KoinScope(
            scopeDefinition = {
              createBaseStationOtaScope(
                SCOPE_ID,
                OTAInstallSource(
                  source,
                  OTAInstallUsageType.ONBOARDING
                )
              )
            }
          ) {
            // onOtaStateChange is left at its default no-op. onContinue hands
            // R.id.otaInstallFragment to the shared view model so the activity can advance past
            // this step.
            BaseStationOTANavHost(
              modifier = Modifier.fillMaxSize(),
              navController = rememberNavController(),
              onContinue = { navigationViewModel.signal(R.id.otaInstallFragment) }
            )
          }
        }
      }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)

    // closeAction comes from the base fragment and is made visible on every menu preparation.
    closeAction.isVisible = true
  }

  // block back action
  override fun onBackPressClick(): Boolean = true

  companion object {
    /**
     * The one id shared by every instance, used each time the scope is defined.
     */
    private const val SCOPE_ID = "Onboarding-OTA-Install-Scope"
  }
}
