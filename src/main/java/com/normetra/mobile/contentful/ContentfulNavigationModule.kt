/*
 * Turns Contentful deep links and routes into navigation, either inside the current back stack or
 * by launching TheActivity. A link whose first path segment is "contentful" becomes a
 * ContentfulRoute. navigateTo then loads that route's model to choose how to show it. Help sheets
 * are pushed onto the back stack and drawn as bottom sheets by entryProvider; install and carousel
 * screens, upsell routes and camera setup routes start TheActivity with a "startDestination"
 * extra. canHandleRoute has to accept exactly the route types that navigateTo has branches for.
 */
package com.normetra.mobile.contentful

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.utility.BottomSheetSceneStrategy
import com.normetra.mobile.contentful.model.ContentfulCarouselScreen
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.model.ContentfulInstallScreen
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheetContent
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.dashboard.overview.upsell.ContentfulUpsellRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraOlympusSetupContentfulRoute
import timber.log.Timber
import java.util.concurrent.CancellationException

class ContentfulNavigationModule(
    private val activity: Activity,
    private val contentfulService: SSContentfulService,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
) : NavigationModule {

    /**
     * Only help sheets get an entry here, because every other route this module handles starts
     * TheActivity instead of pushing a back-stack key.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit =
        { navigator ->
            entry<ContentfulHelpSheetRoute>(
                metadata = BottomSheetSceneStrategy.bottomSheet(),
            ) {
                ContentfulHostedHelpSheetContent(
                    contentfulId = it.screenId,
                    onDismiss = navigator::goBack,
                )
            }
        }

    /**
     * Keep this in step with navigateTo: a type accepted here but missing from its branches falls
     * into the else branch and throws IllegalArgumentException.
     */
    override fun canHandleRoute(route: NavKey): Boolean =
        route is ContentfulRoute ||
            route is ContentfulHelpSheetRoute ||
            route is ContentfulUpsellRoute ||
            route is CameraOlympusSetupContentfulRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        when (route) {
            is ContentfulRoute -> {
                // Any load failure becomes null, so it is logged here and again as "Model not
                // found" below, and nothing is navigated.
                val model = try {
                    contentfulService.loadModel(route.screenId.value)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    crashlyticsRepository.log(
                        "ContentfulDeepLinkManager - Failed to load model: id=${route.screenId}, error=${e.message}",
                    )
                    null
                }
                // The loaded model's type picks the presentation: help sheets stay in this back
                // stack, while install and carousel screens open TheActivity.
                when (model) {
                    is ContentfulHelpSheet -> backStack.add(
                        ContentfulHelpSheetRoute(
                            screenId = model.id,
                            label = route.label,
                        ),
                    )
                    is ContentfulInstallScreen,
                    is ContentfulCarouselScreen,
                    -> {
                        // The extra carries the route's own id string and label, not anything
                        // taken from the loaded model.
                        val intent = Intent(activity, TheActivity::class.java)
                        intent.putExtra(
                            "startDestination",
                            TheActivityStartDestination.Contentful(
                                screenId = route.screenId.value,
                                label = route.label,
                            ),
                        )
                        activity.startActivity(intent)
                    }
                    else -> {
                        // A null model (failed or empty load) and an unrecognised model type both
                        // end here, where they are only logged and no navigation happens.
                        if (model == null) {
                            crashlyticsRepository.log(
                                "ContentfulDeepLinkManager - Model not found: id=${route.screenId}",
                            )
                        } else {
                            crashlyticsRepository.log(
                                "ContentfulDeepLinkManager - Unknown Contentful model type: id=${route.screenId}",
                            )
                        }
                    }
                }
            }
            is ContentfulHelpSheetRoute -> backStack.add(route)
            is ContentfulUpsellRoute -> {
                val intent = Intent(activity, TheActivity::class.java)
                // Upsell passes the raw id string through .value, while camera setup below passes
                // the ContentfulId itself.
                intent.putExtra(
                    "startDestination",
                    TheActivityStartDestination.UpsellContentful(
                        screenId = route.contentfulId.value,
                    ),
                )
                activity.startActivity(intent)
            }
            is CameraOlympusSetupContentfulRoute -> {
                // The event is sent before TheActivity starts, and its source is always
                // "dashboard" wherever the route came from.
                analyticsRepository.send(
                    AnalyticsEvent.Olympus_Setup_Prompt,
                    "source" to "dashboard",
                )
                val intent = Intent(activity, TheActivity::class.java)
                intent.putExtra(
                    "startDestination",
                    TheActivityStartDestination.CameraOlympusSetupContentful(
                        screenId = route.contentfulId,
                    ),
                )
                activity.startActivity(intent)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only the first path segment and the "id" query parameter are read, so a deep-link route
     * never carries a label. For example, /contentful?id=abc gives
     * ContentfulRoute(ContentfulId("abc")), while /contentful with no id logs an error and returns
     * null.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? {
        return when {
            uri.pathSegments.firstOrNull() == "contentful" -> {
                val idString = uri.getQueryParameter("id")
                if (idString.isNullOrEmpty()) {
                    Timber.e("Cannot navigate to Contentful without an ID")
                    null
                } else {
                    ContentfulRoute(screenId = ContentfulId(idString))
                }
            }
            else -> null
        }
    }
}
