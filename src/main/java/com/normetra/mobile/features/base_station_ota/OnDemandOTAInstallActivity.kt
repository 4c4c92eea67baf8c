/*
 * Runs an on-demand base station OTA install flow as a Compose screen. A caller builds the launch
 * intent with create, which stores an analytics source. onCreate reads that source back, falling
 * back to Unknown, and passes it with the on-demand usage type into a Koin scope definition that
 * wraps the content. The nav host reports OTA state strings into a local variable, which the close
 * button's analytics event reads before the activity finishes.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.base_station_ota

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.di.OTAInstallSource
import com.normetra.mobile.di.OTAInstallUsageType
import org.koin.android.ext.android.getKoinScope
import org.koin.compose.scope.KoinScope
import org.koin.core.Koin

class OnDemandOTAInstallActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android 13 and later use the typed getParcelableExtra overload, and older versions need
        // the deprecated reified one. A null intent or a missing extra both fall through to
        // Unknown, so the source is never null below.
        val otaInstallSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(SOURCE_KEY, OTAInstallAnalyticsSource::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<OTAInstallAnalyticsSource>(SOURCE_KEY)
        } ?: OTAInstallAnalyticsSource.Unknown

        // This is a plain local captured by the callbacks, not Compose state. It holds the last
        // OTA state reported by the nav host, stays empty until the first report, and writing it
        // triggers no recomposition.
        var state: String = ""
        setContent {
            SsTheme {
                // Keyed on the source, so recompositions reuse the same scope definition instead
                // of building a new lambda each time.
                val scope = remember(otaInstallSource) {
                    { koin: Koin ->
                        koin.createBaseStationOtaScope(
                            scopeID = SCOPE_ID,
                            source = OTAInstallSource(
                                analyticsSource = otaInstallSource,
                                usageType = OTAInstallUsageType.ON_DEMAND,
                            ),
                        )
                    }
                }

                KoinScope(scopeDefinition = scope) {
                    // The close icon sends the X-click event with the source name and the last
                    // reported state. It then finishes without setting a result, so the caller
                    // gets the default cancelled result.
                    Scaffold(
                        topBar = {
                            PageTemplateLayoutToolbar(
                                hasCloseIcon = true,
                                onNavigationIconClick = {
                                    getKoinScope().get<AnalyticsRepository>().send(
                                        AnalyticsEvent.BS_Setup_OTA_View_Click_X,
                                        "Source" to otaInstallSource.name,
                                        "State" to state
                                    )
                                    finish()
                                }
                            )
                        },
                    ) { padding ->
                        val modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                        val navHostController = rememberNavController()

                        BaseStationOTANavHost(
                            modifier = modifier,
                            navController = navHostController,
                            onOtaStateChange = { eventState -> state = eventState },
                            onContinue = remember(this@OnDemandOTAInstallActivity) {
                                {
                                    // This is the only path that reports RESULT_OK to the caller,
                                    // reached when the nav host invokes onContinue.
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the clear in onStop, so the screen is kept on only while the activity is
        // started.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        private const val SOURCE_KEY = "ota_install_analytics_source"
        private const val SCOPE_ID = "ota_install_activity_scope"

        fun create(context: Context, otaInstallSource: OTAInstallAnalyticsSource): Intent {
            return Intent(context, OnDemandOTAInstallActivity::class.java).apply {
                putExtra(SOURCE_KEY, otaInstallSource)
            }
        }
    }
}
