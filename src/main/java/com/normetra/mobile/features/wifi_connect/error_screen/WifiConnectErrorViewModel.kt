/*
 * Turns one network setup failure into the fixed content of the error screen, and records which
 * button the user pressed. The state is computed once, when the view model is constructed, from
 * the error and the strings passed in. It is exposed as a read-only StateFlow, and it never
 * changes afterwards because nothing keeps a reference to the mutable flow. Each button's
 * ErrorActionType in that state can be handed back to logAction, which maps it to one analytics
 * call. The view model only stores wifiExtenderShopUrl for callers to read.
 */
package com.normetra.mobile.features.wifi_connect.error_screen

import androidx.lifecycle.ViewModel
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder.Formatted
import com.normetra.mobile.core.models.CharSequenceHolder.Resource
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.StringResourceType.LocalStringResource
import com.normetra.mobile.features.wifi_connect.NetworkSetupException
import com.normetra.mobile.features.wifi_connect.R
import com.normetra.mobile.features.wifi_connect.WifiConnectAnalytics
import com.normetra.mobile.features.wifi_connect.error_screen.ErrorActionType.ContactSupport
import com.normetra.mobile.features.wifi_connect.error_screen.ErrorActionType.EditPassword
import com.normetra.mobile.features.wifi_connect.error_screen.ErrorActionType.Exit
import com.normetra.mobile.features.wifi_connect.error_screen.ErrorActionType.OnChangeNetwork
import com.normetra.mobile.features.wifi_connect.error_screen.ErrorActionType.Retry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * label, deviceName and wifiName are kept as properties because toUiState reads them. error is a
 * plain parameter used only while uiState is initialized. Constructor properties are set before
 * uiState is initialized, so toUiState sees them filled in.
 */
internal class WifiConnectErrorViewModel(
    error: NetworkSetupException,
    private val analytics: WifiConnectAnalytics,
    private val label: StringResourceType,
    private val deviceName: String,
    private val wifiName: String,
    val wifiExtenderShopUrl: String
) : ViewModel() {
    /**
     * Built eagerly at creation, so collectors get the same single value for the view model's
     * whole life. Showing a different error needs a new view model.
     */
    internal val uiState: StateFlow<WifiConnectErrorUiState> = MutableStateFlow(toUiState(error)).asStateFlow()

    /**
     * The when is an expression, so it must cover every NetworkSetupException subtype to compile.
     * WrongPassword produces a headline formatted with deviceName then wifiName, EditPassword as
     * the primary button, OnChangeNetwork as the secondary button with the no-internet secondary
     * text, and no link. BackEndFailure splits on attempt. Any value below 2 (for example 0 or 1)
     * gets a single Retry button, while 2 or more gets Exit plus ContactSupport, and both back-end
     * bodies also take deviceName. Every branch uses the label passed in and the ic_wifi_error
     * image.
     */
    private fun toUiState(
        error: NetworkSetupException
    ): WifiConnectErrorUiState = when (error) {
        is NetworkSetupException.WrongPassword -> WifiConnectErrorUiState(
            label = label,
            headline = LocalStringResource(
                res = Formatted(
                    R.string.error_wrong_password,
                    deviceName,
                    wifiName
                )
            ),
            body = LocalStringResource(
                Resource(R.string.error_wrong_password_body)
            ),
            primaryButtonAction = EditPassword(
                LocalStringResource(
                    Resource(R.string.error_wrong_password_primary_button_text)
                )
            ),
            secondaryButtonAction = OnChangeNetwork(
                LocalStringResource(
                    Resource(R.string.error_connected_no_internet_secondary_button_text)
                )
            ),
            image = LocalImageResource(R.drawable.ic_wifi_error),
            linkButtonText = null,
        )

        is NetworkSetupException.WrongNetwork -> WifiConnectErrorUiState(
            label = label,
            headline = LocalStringResource(
                res = Formatted(
                    R.string.error_wrong_network,
                    deviceName,
                    wifiName
                )
            ),
            body = LocalStringResource(
                Resource(R.string.error_wrong_network_body)
            ),
            primaryButtonAction = OnChangeNetwork(
                LocalStringResource(
                    Resource(R.string.error_wrong_network_primary_button_text)
                )
            ),
            secondaryButtonAction = null,
            linkButtonText = LocalStringResource(
                Resource(R.string.error_wrong_network_link_text)
            ),
            image = LocalImageResource(R.drawable.ic_wifi_error),
        )

        is NetworkSetupException.ConnectedNoInternet ->
            WifiConnectErrorUiState(
                label = label,
                headline = LocalStringResource(
                    Formatted(
                        R.string.error_connected_no_internet,
                        wifiName
                    )
                ),
                body = LocalStringResource(
                    Resource(R.string.error_connected_no_internet_body)
                ),
                primaryButtonAction = Retry(
                    LocalStringResource(
                        Resource(R.string.error_connected_no_internet_primary_button_text)
                    )
                ),
                secondaryButtonAction = OnChangeNetwork(
                    LocalStringResource(
                        Resource(R.string.error_connected_no_internet_secondary_button_text)
                    )
                ),
                image = LocalImageResource(R.drawable.ic_wifi_error),
                linkButtonText = null,
            )

        // Early back-end failures offer a retry; later ones offer exit or support.
        is NetworkSetupException.BackEndFailure -> if (error.attempt < 2) WifiConnectErrorUiState(
            label = label,
            headline = LocalStringResource(
                Formatted(
                    R.string.error_first_backend_failure,
                    deviceName
                )
            ),
            body = LocalStringResource(
                Formatted(
                    R.string.error_first_backend_failure_body,
                    deviceName
                )
            ),
            primaryButtonAction = Retry(
                LocalStringResource(
                    Resource(R.string.error_first_backend_failure_primary_button_text)
                )
            ),
            secondaryButtonAction = null,
            image = LocalImageResource(R.drawable.ic_wifi_error),
            linkButtonText = null,
        ) else WifiConnectErrorUiState(
            label = label,
            headline = LocalStringResource(
                Formatted(
                    R.string.error_second_backend_failure,
                    deviceName
                )
            ),
            body = LocalStringResource(
                Formatted(
                    R.string.error_second_backend_failure_body,
                    deviceName
                )
            ),
            primaryButtonAction = Exit(
                LocalStringResource(
                    Resource(R.string.error_second_backend_failure_primary_button_text)
                )
            ),
            secondaryButtonAction = ContactSupport(
                LocalStringResource(
                    Resource(R.string.error_second_backend_failure_secondary_button_text)
                )
            ),
            image = LocalImageResource(R.drawable.ic_wifi_error),
            linkButtonText = null,
        )
    }

    /**
     * Only records analytics for the tapped button's action. Performing the action is left to the
     * caller.
     */
    internal fun logAction(actionType: ErrorActionType) {
        // The when is exhaustive over the sealed interface, so a new ErrorActionType subtype fails
        // compilation until it is mapped here. The wrapped string is ignored.
        when (actionType) {
            is EditPassword -> analytics.onEditPassword()
            is OnChangeNetwork -> analytics.onChangeNetwork()
            is Retry -> analytics.logRetryAction()
            is ContactSupport -> analytics.logContactSupportAction()
            is Exit -> analytics.onExitAction()
        }
    }
}
