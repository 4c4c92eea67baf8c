/*
 * Exposes the view model's onUpsellDismissed as a no-argument callback.
 */
package com.normetra.mobile.features.dashboard.cameras

private class UpsellDismissedAction(private val viewModel: DashboardCamerasViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUpsellDismissed()
    }
}
