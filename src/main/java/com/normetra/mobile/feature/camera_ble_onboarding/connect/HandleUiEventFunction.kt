package com.normetra.mobile.feature.camera_ble_onboarding.connect

// Forwards UI events from the screen to the view model.
private class HandleUiEventFunction(
    viewModel: CameraBleConnectViewModel
) : ((UiEvent) -> Unit) by viewModel::handleEvent
