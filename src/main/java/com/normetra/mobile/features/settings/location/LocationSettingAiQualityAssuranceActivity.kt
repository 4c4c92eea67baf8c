/*
 * Activity that shows the AI quality assurance navigation graph inside a Koin scope, created once
 * when the activity is constructed using SCOPE_ID and QA_AI_TOGGLES_SCOPE. In onCreate it reads
 * the analytics source from the launching intent and falls back to Unknown if it is absent. It
 * resolves AiQaOptInAnalytics from the scope with that source before any UI is composed. It then
 * hands the same scope to Compose, and both the close icon and back finish the activity.
 */
package com.normetra.mobile.features.settings.location

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.createLifecycleScope
import com.normetra.mobile.di.QA_AI_TOGGLES_SCOPE
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalytics
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource
import com.normetra.mobile.features.settings.monitoring.navigation.AiQualityAssuranceNavGraph
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class LocationSettingAiQualityAssuranceActivity : ComponentActivity(), KoinScopeComponent {
    companion object {
        const val SCOPE_ID = "LocationSettingsScope"

        const val EXTRA_ANALYTICS_SOURCE = "EXTRA_ANALYTICS_SOURCE"
    }

    override val scope: Scope = getKoin().createLifecycleScope(SCOPE_ID, QA_AI_TOGGLES_SCOPE, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android 13 (TIRAMISU) added the class-typed getParcelableExtra, and older versions need
        // the deprecated untyped call; either branch yields null when the extra is missing.
        val analyticsSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                EXTRA_ANALYTICS_SOURCE,
                AiQaOptInAnalyticsSource::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_ANALYTICS_SOURCE)
        } ?: AiQaOptInAnalyticsSource.Unknown

        // The returned instance is not kept; this call only ensures it is resolved from this scope
        // with the intent's source before composition starts.
        scope.get<AiQaOptInAnalytics> {
            parametersOf(analyticsSource)
        }

        setContent {
            SsTheme {
                // Composables under the nav graph that read LocalKoinScope get this activity's
                // scope.
                CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
                    AiQualityAssuranceNavGraph(
                        modifier = Modifier.systemBarsPadding(),
                        onCloseIconClick = { finish() },
                        onBackClick = { finish() },
                    )
                }
            }
        }
    }
}
