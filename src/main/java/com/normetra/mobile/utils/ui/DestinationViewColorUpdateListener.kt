/*
 * Recolors a view's background whenever a NavController reports a new destination. Once registered
 * as a destination listener, each change picks a color resource by destination id. Five report
 * screens get the app background, three check screens get the compose page background, and every
 * other destination gets the color given at construction.
 */
package com.normetra.mobile.utils.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.normetra.mobile.R

/**
 * Sets the background color of [view] every time the navigation destination changes.
 */
class DestinationViewColorUpdateListener(private val view: View, @ColorRes private val defaultColor: Int) :
    NavController.OnDestinationChangedListener {

    /**
     * Updates the [view] background color depending on the fragment we are in.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val color = when (destination.id) {
            R.id.connectionResultsSummaryFragment,
            R.id.connectionTipsFragment,
            R.id.reduceVideoQualityFragment,
            R.id.connectionResultsDetailedReportFragment,
            R.id.connectionReportFAQFragment ->
                R.color.app_background
            R.id.connectionCheckErrorFragment,
            R.id.connectionCheckFragment,
            R.id.cameraSettingsSpeedTestLandingFragment ->
                com.normetra.mobile.compose_ui.R.color.bgPage
            else -> defaultColor
        }
        // The id is only a resource reference, so it is resolved here against the view's context,
        // which makes the result follow that context's theme.
        view.setBackgroundColor(
            ContextCompat.getColor(view.context, color)
        )
    }
}
