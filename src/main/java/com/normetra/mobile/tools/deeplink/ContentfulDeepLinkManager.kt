package com.normetra.mobile.tools.deeplink

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.model.ContentfulCarouselScreen
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.model.ContentfulInstallScreen
import com.normetra.mobile.contentful.model.ContentfulModel
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.dashboard.overview.contentful.ContentfulHelpSheetFragment

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/**
 * Manages the workflow for launching and displaying Contentful content
 * based on the content type specified in the deep link.
 *
 * This class is responsible for loading Contentful models and handling navigation
 * or UI display based on the retrieved model type (e.g., Help Sheet, Install Screen).
 */
@ExcludeFromCoverage
class ContentfulDeepLinkManager(
    private val contentfulService: SSContentfulService,
    private val crashlyticsRepository: CrashlyticsRepository
) {
    /**
     * Begins a Coroutine to load the Contentful model. Then figures out which kind of model it is
     * and takes action.
     */
    fun launchFromDeepLink(
        activity: ComponentActivity,
        id: String
    ) {
        // Tied to the activity lifecycle, so the load and any navigation are dropped if the
        // activity is destroyed first.
        activity.lifecycleScope.launch {
            try {
                processContentfulModel(
                    activity = activity,
                    id = id,
                    contentfulModel = contentfulService.loadModel(screenId = id)
                )
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so the generic catch below neither swallows it nor logs
                // it as a load failure.
                throw exception
            } catch (exception: Exception) {
                crashlyticsRepository.log(
                    "ContentfulDeepLinkManager - Failed to load model: id=$id, error=${exception.message}"
                )
            }
        }
    }

    /**
     * Intermediary method that take the incoming data and passes it to the correct Contentful method
     * based on whatever kind of model it is.
     */
    private fun processContentfulModel(
        activity: ComponentActivity,
        id: String,
        contentfulModel: ContentfulModel?
    ) {
        // A null model means the id resolved to nothing; this is logged and ignored rather than
        // treated as an error.
        if (contentfulModel == null) {
            crashlyticsRepository.log("ContentfulDeepLinkManager - Model not found: id=$id")
            return
        }

        // Help sheets open in place, while install and carousel screens start TheActivity with the
        // same id, which reloads the model there.
        when (contentfulModel) {
            is ContentfulHelpSheet -> showContentfulHelpSheet(activity, contentfulModel)
            is ContentfulInstallScreen,
            is ContentfulCarouselScreen -> navigateToContentfulActivity(activity, id)
            else -> {
                crashlyticsRepository.log(
                    "ContentfulDeepLinkManager - Unknown Contentful model type: id=$id",
                )
            }
        }
    }

    /**
     * Shows a `ContentfulHelpSheetFragment` pop up on the currently displayed activity.
     */
    private fun showContentfulHelpSheet(
        activity: ComponentActivity,
        model: ContentfulHelpSheet
    ) {
        // Only AppCompatActivity exposes supportFragmentManager, so other ComponentActivity hosts
        // are logged and skipped.
        if (activity !is AppCompatActivity) {
            crashlyticsRepository.log(
                "Activity is not an instance of AppCompatActivity: ${activity::class.java.simpleName}"
            )
            return
        }

        val fragmentManager = activity.supportFragmentManager
        // The async load can finish after the activity is torn down; calling show on a destroyed
        // FragmentManager would throw.
        if (fragmentManager.isDestroyed) {
            crashlyticsRepository.log(
                "Cannot show help sheet; FragmentManager is destroyed for activity: ${activity::class.java.simpleName}"
            )
            return
        }

        ContentfulHelpSheetFragment()
            .apply {
                // The fragment gets the model's own id rather than the deep link id, under the
                // "screen-id" key it reads.
                arguments = bundleOf(
                    "screen-id" to model.id
                )
            }.apply {
                // The constant tag lets the sheet be found again through the FragmentManager.
                show(fragmentManager, CONTENTFUL_HELPSHEET_PANEL)
            }
    }

    private fun navigateToContentfulActivity(
        activity: ComponentActivity,
        id: String
    ) {
        val intent = Intent(activity, TheActivity::class.java).apply {
            // TheActivity reads the "startDestination" extra to route straight to Contentful
            // content.
            putExtra("startDestination", TheActivityStartDestination.Contentful(id))
        }
        activity.startActivity(intent)
    }

    companion object {
        const val CONTENTFUL_HELPSHEET_PANEL: String = "CONTENTFUL_HELPSHEET_PANEL"
    }
}
