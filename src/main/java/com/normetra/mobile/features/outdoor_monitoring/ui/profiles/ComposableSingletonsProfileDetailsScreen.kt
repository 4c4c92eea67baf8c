/*
 * Holds four composable lambdas for the profile details screen. One forwards SnackbarData to
 * SsSnackbar. One draws a left-arrow icon tinted with buttonAction. Two render
 * ProfileDetailsScreen from ProfileDetailsUiState values built by hand. Both states pass "1",
 * "Jessica", null and an empty list positionally. The second state also sets mode to
 * ProfileDetailsMode.Edit and isEditing to true. Every screen callback is a no-op.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.theme.SsTheme

// Snackbar, back icon and preview content for the profile details screen.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$ProfileDetailsScreenKt` {
    /**
     * Forwards the SnackbarData unchanged to SsSnackbar, matching the slot shape a snackbar host
     * expects.
     */
    internal val `lambda$_2000648992`: @Composable (SnackbarData) -> Unit =
        { data: SnackbarData ->
            SsSnackbar(data)
        }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services read no
     * label for it. The tint comes from the theme, not the drawable.
     */
    internal val `lambda$_1525677311`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_left_light_gray_32dp),
                contentDescription = null,
                tint = SsTheme.colors.buttonAction,
            )
        }

    /**
     * Leaves mode and isEditing at their constructor defaults.
     */
    internal val `lambda$1504435483`: @Composable () -> Unit =
        {
            val state =
                ProfileDetailsUiState(
                    "1",
                    "Jessica",
                    null,
                    emptyList(),
                )

            ProfileDetailsScreen(
                uiState = state,
                onBackPressed = { },
                onProfileNameMayHaveChanged = {},
                onRenamingCompleted = {},
                onMonitoredItemsChanged = {},
                onEditFaceClicked = { },
                onSoundSelected = {},
                onPrecadedSoundUpdated = {},
                onRemoveFaceClicked = {},
                onSaveClicked = { },
                onProfileDeleted = {},
            )
        }

    /**
     * Same positional state as the lambda above, plus the two named arguments that put the screen
     * in Edit mode with isEditing true.
     */
    internal val `lambda$_162928599`: @Composable () -> Unit =
        {
            val state =
                ProfileDetailsUiState(
                    "1",
                    "Jessica",
                    null,
                    emptyList(),
                    mode = ProfileDetailsMode.Edit,
                    isEditing = true,
                )

            ProfileDetailsScreen(
                uiState = state,
                onBackPressed = { },
                onProfileNameMayHaveChanged = {},
                onRenamingCompleted = {},
                onMonitoredItemsChanged = {},
                onEditFaceClicked = { },
                onSoundSelected = {},
                onPrecadedSoundUpdated = {},
                onRemoveFaceClicked = {},
                onSaveClicked = { },
                onProfileDeleted = {},
            )
        }
}
