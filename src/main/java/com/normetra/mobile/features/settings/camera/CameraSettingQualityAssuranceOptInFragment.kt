/*
 * Shows the AI quality assurance opt-in navigation graph in Compose and reads its usage type and
 * analytics source from the fragment arguments. Each value has a default when it is missing. The
 * graph runs inside a Koin scope that is created with the QA_AI_TOGGLES_SCOPE qualifier.
 * AiQaOptInAnalytics is resolved with the source as soon as that scope is created. Both back and
 * close pop this fragment off the stack.
 */
package com.normetra.mobile.features.settings.camera

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.di.QA_AI_TOGGLES_SCOPE
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalytics
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.features.settings.monitoring.navigation.AiQualityAssuranceNavGraph
import org.koin.compose.scope.KoinScope
import org.koin.core.parameter.parametersOf

class CameraSettingQualityAssuranceOptInFragment : NavComponentBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideToolbarWhileStarted()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The controller is looked up once and captured, so both popBackStack callbacks use the
        // same instance.
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            setContent {
                SsTheme {
                    KoinScope({
                        // Resolves the analytics helper with this screen's source when the scope is created
                        createScope(SCOPE_ID, QA_AI_TOGGLES_SCOPE).apply {
                            get<AiQaOptInAnalytics> { parametersOf(analyticsSource) }
                        }
                    }) {
                        AiQualityAssuranceNavGraph(
                            usageType = usageType,
                            onBackClick = { navController.popBackStack() },
                            onCloseIconClick = { navController.popBackStack() },
                        )
                    }
                }
            }
        }
    }

    /**
     * The argument is read again on every access. On API 33 and above the typed getSerializable is
     * used, and on older APIs the deprecated one with a nullable cast. A null arguments bundle or
     * a missing key gives Settings. For example, the outdoor camera limit fragment passes
     * Onboarding.
     */
    private val usageType: AiQaOptInUsageType
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                ARG_USAGE_TYPE,
                AiQaOptInUsageType::class.java
            )
        } else {
            // The one-argument getSerializable is deprecated on newer APIs but is the only form
            // available below API 33.
            @Suppress("DEPRECATION")
            arguments?.getSerializable(ARG_USAGE_TYPE) as AiQaOptInUsageType?
        }
            ?: AiQaOptInUsageType.Settings

    /**
     * This follows the same API split and fallback as usageType, using getParcelable. A caller
     * that only passes ARG_USAGE_TYPE, like the outdoor camera limit fragment, gets
     * CameraSettings.
     */
    private val analyticsSource: AiQaOptInAnalyticsSource
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                ARG_ANALYTICS_SOURCE,
                AiQaOptInAnalyticsSource::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<AiQaOptInAnalyticsSource>(ARG_ANALYTICS_SOURCE)
        }
            ?: AiQaOptInAnalyticsSource.CameraSettings

    companion object {
        /**
         * Callers must use this same key when they build the argument bundle, or the Settings
         * default is used.
         */
        const val ARG_USAGE_TYPE = "usageType"
        const val ARG_ANALYTICS_SOURCE = "analyticsSource"
        /**
         * A fixed id, so every instance of this screen creates its scope under the same name.
         */
        private const val SCOPE_ID = "CameraSettingsScope"
    }
}
