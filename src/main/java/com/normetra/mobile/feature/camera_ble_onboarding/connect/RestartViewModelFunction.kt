package com.normetra.mobile.feature.camera_ble_onboarding.connect

// Exposes the view model's restart as a plain function for the screen.
private class RestartViewModelFunction(
    viewModel: CameraBleConnectViewModel
) : (() -> Unit) by viewModel::restart
