/*
 * Holds reusable composable lambdas for the update automation screen: three section title rows for
 * time, active days and mode, one snackbar renderer, and four complete renderings of
 * UpdateAutomationScreen. The four cover creating and editing, each for an arming reminder and for
 * a scheduled arming. The edit states carry an UpdateAutomationData, while the create states leave
 * it to the constructor's default. All four use the same location name, pass false as the first
 * state argument, and pass nine callbacks that ignore their arguments. Each lambda is stored in a
 * val of one singleton object, so it is built once and then reused.
 */
package com.normetra.mobile.features.automations.views

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationData
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationType
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsUiState
import com.normetra.mobile.network.apphubservice.enums.DesiredState

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$UpdateAutomationsScreenKt` {
    /**
     * Reads the time header from resources during composition and shows it as a RowTitle.
     */
    @Suppress("ktlint")
    internal val `lambda$1332306000`: @Composable () -> Unit =
        {
            val title = stringResource(R.string.time_header)
            RowTitle(title = title)
        }

    /**
     * Follows the same pattern for the days active header, with only the resource id changed.
     */
    @Suppress("ktlint:ktlint:standard:max-line-length")
    internal val `lambda$-2089687641`: @Composable () -> Unit =
        {
            val title = stringResource(R.string.days_active_header)
            RowTitle(title = title)
        }

    /**
     * Follows the same pattern for the mode header.
     */
    @Suppress("ktlint")
    internal val `lambda$279416530`: @Composable () -> Unit =
        {
            val title = stringResource(R.string.mode_header)
            RowTitle(title = title)
        }

    /**
     * Edit state for an arming reminder, with desired state HOME, the second, fourth and sixth of
     * the seven day flags set, and a time of 12 hours and 30 minutes. The nine callbacks take one,
     * two, two, zero, zero, zero, zero, two and zero arguments, in the order of the screen's
     * parameters.
     */
    @Suppress("ktlint")
    internal val `lambda$305611412`: @Composable () -> Unit =
        {
            val uiState =
                UpdateAutomationsUiState(
                    false,
                    updateType = UpdateAutomationType.EditAutomation.EditArmingReminder(
                        automationId = "",
                    ),
                    automationData = UpdateAutomationData(
                        desiredState = DesiredState.HOME,
                        activeDaysOfWeek = listOf(false, true, false, true, false, true, false),
                        hours = 12,
                        minutes = 30,
                    ),
                    locationName = "Location Name",
                )

            UpdateAutomationScreen(
                uiState,
                { _ -> },
                { _, _ -> },
                { _, _ -> },
                {},
                {},
                {},
                {},
                { _, _ -> },
                {},
            )
        }

    /**
     * Passes each SnackbarData unchanged to SsSnackbar.
     */
    @Suppress("ktlint")
    internal val `lambda$367878423`: @Composable (SnackbarData) -> Unit =
        { data ->
            SsSnackbar(data = data)
        }

    /**
     * Create state for a new arming reminder. Because automationData is not passed, the default
     * that UpdateAutomationsUiState declares for it is used.
     */
    @Suppress("ktlint")
    internal val `lambda$-409680250`: @Composable () -> Unit =
        {
            val uiState =
                UpdateAutomationsUiState(
                    false,
                    updateType = UpdateAutomationType.CreateAutomation.CreateNewArmingReminder,
                    locationName = "Location Name",
                )

            UpdateAutomationScreen(
                uiState,
                { _ -> },
                { _, _ -> },
                { _, _ -> },
                {},
                {},
                {},
                {},
                { _, _ -> },
                {},
            )
        }

    /**
     * Same as the arming reminder create state, except that the update type is
     * CreateNewScheduledArming.
     */
    @Suppress("ktlint")
    internal val `lambda$63580011`: @Composable () -> Unit =
        {
            val uiState =
                UpdateAutomationsUiState(
                    false,
                    updateType = UpdateAutomationType.CreateAutomation.CreateNewScheduledArming,
                    locationName = "Location Name",
                )

            UpdateAutomationScreen(
                uiState,
                { _ -> },
                { _, _ -> },
                { _, _ -> },
                {},
                {},
                {},
                {},
                { _, _ -> },
                {},
            )
        }

    /**
     * Edit state for a scheduled arming. It uses the same UpdateAutomationData values as the
     * arming reminder edit, so the two edit renderings differ only in their update type.
     */
    @Suppress("ktlint")
    internal val `lambda$778871673`: @Composable () -> Unit =
        {
            val uiState =
                UpdateAutomationsUiState(
                    false,
                    updateType = UpdateAutomationType.EditAutomation.EditScheduledArming(
                        automationId = "",
                    ),
                    automationData = UpdateAutomationData(
                        desiredState = DesiredState.HOME,
                        activeDaysOfWeek = listOf(false, true, false, true, false, true, false),
                        hours = 12,
                        minutes = 30,
                    ),
                    locationName = "Location Name",
                )

            UpdateAutomationScreen(
                uiState,
                { _ -> },
                { _, _ -> },
                { _, _ -> },
                {},
                {},
                {},
                {},
                { _, _ -> },
                {},
            )
        }
}
