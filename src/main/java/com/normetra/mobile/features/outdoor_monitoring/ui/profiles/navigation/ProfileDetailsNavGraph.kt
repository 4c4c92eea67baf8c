/*
 * Registers a nested navigation graph whose one destination, ProfileDetailsRoot, hosts the
 * profiles UI inside a Koin scope created for each back stack entry. The destination reads its
 * configuration, all-profiles flag and analytics source from the hosting activity's intent. It
 * registers the analytics source on the composition's lifecycle owner. It then passes the scope
 * and navigation parameters to ProfilesNavHost through composition locals. A selected profile ID
 * becomes a RESULT_OK result on the activity, while closing is left to onFinish, which defaults to
 * finishing the activity.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.extensions.createLifecycleScope
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.analytics.registerOdmAnalyticsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.Serializable
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

/**
 * Serializable route type that identifies the nested graph, with ProfileDetailsRoot as its start
 * destination.
 */
@Serializable
data object ProfileDetailsNavGraph

/**
 * Profile details nav graph; its destination runs inside the familiar face Koin scope.
 */
fun NavGraphBuilder.profileDetailsNavGraph(
    activity: ComponentActivity,
    onFinish: () -> Unit = activity::finish,
) {
    navigation<ProfileDetailsNavGraph>(startDestination = ProfileDetailsRoot) {
        composable<ProfileDetailsRoot> {
            val lifecycleOwner = LocalLifecycleOwner.current
            val koin = getKoin()
            // Keyed on the back stack entry, so the scope is built once per entry and survives
            // recomposition, and a new entry gets its own scope.
            val scope = remember(it) {
                koin
                    .createLifecycleScope(
                        FAMILIAR_FACE_KOIN_SCOPE_ID,
                        FAMILIAR_FACE_SCOPE,
                        it
                    )
                    .also { scope ->
                        // Link the network scope and a contentful scope that is closed with the back stack entry.
                        scope.linkTo(koin.getScope("network-scope-id"))
                        // A newly generated ID gives each back stack entry its own contentful
                        // scope instance.
                        val contentfulScope = koin.createScope(KoinPlatformTools.generateId(), TypeQualifier(SSContentfulService::class))
                        it.lifecycle.addObserver(
                            object : DefaultLifecycleObserver {
                                // Closing on the entry's destruction ties the contentful scope's
                                // lifetime to the back stack entry rather than to the composition.
                                override fun onDestroy(owner: LifecycleOwner) {
                                    contentfulScope.close()
                                }
                            }
                        )
                        scope.linkTo(contentfulScope)
                    }
            }
            // Read the profiles configuration from the intent
            val profilesConfiguration = remember(activity.intent) {
                // May be null when the extra is absent, and is re-read only when activity.intent
                // is replaced.
                getProfilesConfiguration(activity)
            }
            val isAllProfile = remember(activity.intent) {
                // Defaults to true when the extra is absent, so callers that pass nothing get all
                // profiles.
                activity.intent.getBooleanExtra("profile_details_navigation_all_profile_extra", true)
            }
            val analyticsSource = remember(activity.intent) {
                getAnalyticsSource(activity)
            }

            // The analytics service is taken from the root scope, not from the familiar face scope
            // built above.
            val callback: suspend CoroutineScope.() -> Unit = remember(koin, lifecycleOwner, activity) {
                {
                    lifecycleOwner.registerOdmAnalyticsSource(
                        analytics = koin
                            .scopeRegistry.rootScope
                            .get<OutdoorMonitoringAnalytics>(),
                        source = getAnalyticsSource(activity)
                    )
                }
            }
            // analyticsSource is the key and callback is the block: registration runs when the
            // destination enters composition and again only when the source changes, while a new
            // callback alone does not restart it.
            LaunchedEffect(analyticsSource, callback)

            CompositionLocalProvider(
                LocalKoinScope provides ComposeContextWrapper(scope),
                LocalProfileNavigationParams provides ProfileNavigationParams(
                    configuration = profilesConfiguration,
                    useAllProfiles = isAllProfile
                )
            ) {
                // Create a callback to set the result when profile id is selected
                val onProfileIdSelected: (String) -> Unit = remember(activity) {{
                    val intent = Intent().apply {
                        putExtra(PROFILE_DETAILS_PROFILE_ID_EXTRA, it)
                    }
                    // Only sets the result; the activity keeps running until onFinish is called.
                    activity.setResult(Activity.RESULT_OK, intent)
                }}

                ProfilesNavHost(
                    onFinish = onFinish,
                    setSuccessResult = onProfileIdSelected
                )
            }
        }
    }
}


@Suppress("Deprecation")
private fun getProfilesConfiguration(activity: ComponentActivity) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Both branches read the same extra: API 33 and up use the typed overload, older versions
        // the deprecated generic one.
        activity.intent.getParcelableExtra(
            "profile_details_navigation_configuration_extra",
            ProfilesConfiguration::class.java
        )
    } else {
        activity.intent.getParcelableExtra<ProfilesConfiguration>("profile_details_navigation_configuration_extra")
    }

/**
 * Returns Source.Menu when the extra is absent, so callers always get a non-null source.
 */
private fun getAnalyticsSource(activity: ComponentActivity) =
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        activity.intent.getSerializableExtra(PROFILE_DETAILS_ANALYTICS_SOURCE_EXTRA, OutdoorMonitoringAnalytics.Source::class.java)
    } else {
        @Suppress("DEPRECATION")
        activity.intent.getSerializableExtra(PROFILE_DETAILS_ANALYTICS_SOURCE_EXTRA) as OutdoorMonitoringAnalytics.Source?
    }) ?: OutdoorMonitoringAnalytics.Source.Menu
