/*
 * Asks the view model to preload the troubleshooting screen for one camera's model using the given
 * Contentful service. It is written as a suspend function of a CoroutineScope, and the scope it
 * receives is not used.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.contentful.SSContentfulService
import kotlinx.coroutines.CoroutineScope

private class PreloadCameraTroubleshootingAction(
    private val viewModel: DashboardCamerasViewModel,
    private val camera: DashboardCamera,
    private val contentfulService: SSContentfulService
) : suspend ((CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.preloadCameraTroubleshootingScreen(
            model = camera.model,
            contentfulService = contentfulService
        )
    }
}
