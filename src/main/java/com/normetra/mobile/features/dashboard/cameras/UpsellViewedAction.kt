/*
 * Exposes the view model's onUpsellViewed as a no-argument callback.
 */
package com.normetra.mobile.features.dashboard.cameras

private class UpsellViewedAction(private val viewModel: DashboardCamerasViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUpsellViewed()
    }
}
