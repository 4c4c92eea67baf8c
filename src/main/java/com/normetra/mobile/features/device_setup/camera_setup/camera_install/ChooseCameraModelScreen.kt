/*
 * Shows a camera-model picker and passes the user's choice through a view model, which answers
 * with one-shot events. The public ChooseCameraModelScreen collects uiState and uiEvents from the
 * view model and draws the stateless private overload. It handles the first pending event in a
 * LaunchedEffect, then reports it back with onUiEventHandled. An event either forwards the model
 * to the caller's onSelection or opens one of two blocking dialogs, whose visibility is kept in
 * remembered local state. The private overload lays out up to three sections of CameraModelCard
 * tiles, one for each non-null list in UiState.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.custom.WrappingRow
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.theme.TitleSmallText
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Stateful entry point. A tap on a card goes to viewModel.onModelSelected, not straight to
 * onSelection. The caller's onSelection runs only when the view model emits NavigateOnSelection,
 * so the view model can refuse a model and show a dialog instead.
 */
@Composable
fun ChooseCameraModelScreen(
    viewModel: ChooseCameraModelViewModel,
    onSelection: (PbCameraModel) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // uiEvents is a list, and only its first element is acted on during a given composition.
    val uiEvents by viewModel.uiEvents.collectAsStateWithLifecycle()
    // These flags use remember, not rememberSaveable, so an open dialog is not restored after the
    // activity is recreated.
    var showUnsupportedModelDialog by remember { mutableStateOf(false) }
    var showMaxSensorLimitDialog by remember { mutableStateOf(false) }
    // Starts at 0 and holds the limit copied from the latest ShowMaxSensorsDialog event, so the
    // dialog text matches what the view model reported.
    var maxSensorsLimit by remember { mutableStateOf(0) }
    // The inner screen's onSelection is bound to the view model, which decides what happens to the
    // chosen model.
    ChooseCameraModelScreen(
        state = uiState,
        onSelection = viewModel::onModelSelected,
    )
    // The effect is keyed on the event. It runs once for each distinct head event and does not
    // restart on recomposition while the same event stays at the head of the list.
    uiEvents.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is UiEvent.NavigateOnSelection -> onSelection(event.cameraModel)
                UiEvent.ShowUnsupportedCamera -> showUnsupportedModelDialog = true
                is UiEvent.ShowMaxSensorsDialog -> {
                    maxSensorsLimit = event.maxSensorsLimit
                    showMaxSensorLimitDialog = true
                }
            }
            // This runs after the when, whatever the branch, so every event type is acknowledged
            // once its side effect has been applied.
            viewModel.onUiEventHandled(event)
        }
    }

    // The dialog stays open until its button is pressed. Back presses and taps outside are turned
    // off, and only onDismiss clears the flag.
    if (showMaxSensorLimitDialog) {
        MaxSensorsLimitDialog(
            maxSensors = maxSensorsLimit,
            onDismiss = {
                showMaxSensorLimitDialog = false
            },
        )
    }
    // This uses the same pattern as above. The flag is cleared only through the dialog's OK
    // button.
    if (showUnsupportedModelDialog) {
        NotsupportedErrorDialog { showUnsupportedModelDialog = false }
    }
}

/**
 * Stateless layout that renders only from UiState and reports taps, so it can run in previews
 * without a view model.
 */
@Composable
private fun ChooseCameraModelScreen(
    modifier: Modifier = Modifier,
    state: UiState,
    onSelection: (PbCameraModel) -> Unit,
) {
    val labelText = stringResource(R.string.devices)
    val headlineText = stringResource(R.string.choose_camera_model_headline)
    val bodyText = stringResource(R.string.choose_camera_model_body)
    PageTemplateBuilder(
        modifier = modifier,
        backgroundColor = SsTheme.colors.bgPage,
    ) {
        label { labelText }
        headline { headlineText }
        body { bodyText }
        content {
            // A null list hides the whole section, including its title and spacer. An empty list
            // still shows the title, with no cards under it.
            state.outdoorCameras?.let { models ->
                // Show list of Outdoor Cameras
                TitleMediumText(stringResource(R.string.outdoor_cameras))
                WrappingRow(
                    Modifier
                        .fillMaxSize()
                        .padding(top = SsTheme.spacing.s),
                    2,
                    SsTheme.spacing.m,
                ) {
                    models.forEach { model ->
                        CameraModelCard(
                            label = stringResource(model.nameRes),
                            resource = model.imageResource,
                            holder = model.pillText,
                            onClick = { onSelection(model.model) },
                        )
                    }
                }
                // Spacers follow the outdoor and indoor sections only. The doorbell section comes
                // last and has no trailing gap.
                Spacer(modifier = Modifier.height(SsTheme.spacing.l))
            }
            state.indoorCameras?.let { models ->
                // Show list of Indoor Cameras
                TitleMediumText(stringResource(R.string.indoor_cameras))
                WrappingRow(
                    Modifier
                        .fillMaxSize()
                        .padding(top = SsTheme.spacing.s),
                    2,
                    SsTheme.spacing.m,
                ) {
                    models.forEach { model ->
                        CameraModelCard(
                            label = stringResource(model.nameRes),
                            resource = model.imageResource,
                            holder = model.pillText,
                            onClick = { onSelection(model.model) },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(SsTheme.spacing.l))
            }
            state.doorbells?.let { models ->
                // Show list of Doorbells
                TitleMediumText(stringResource(R.string.video_doorbells))
                WrappingRow(
                    Modifier
                        .fillMaxSize()
                        .padding(top = SsTheme.spacing.s),
                    2,
                    SsTheme.spacing.m,
                ) {
                    models.forEach { model ->
                        CameraModelCard(
                            label = stringResource(model.nameRes),
                            resource = model.imageResource,
                            holder = model.pillText,
                            onClick = { onSelection(model.model) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only the image is clickable. The label and pill under it do not react to taps.
 */
@Composable
private fun CameraModelCard(
    modifier: Modifier = Modifier,
    label: String,
    resource: ImageResource?,
    holder: CharSequenceHolder? = null,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // resource?.value passes a null model to AsyncImage when the card has no image resource.
        AsyncImage(
            model = resource?.value,
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = SsTheme.spacing.xxs,
                        shape = RoundedCornerShape(SsTheme.spacing.xs),
                        clip = true,
                    )
                    .clickable(onClick = onClick),
            contentScale = ContentScale.FillWidth,
        )
        TitleSmallText(label, Modifier.padding(top = SsTheme.spacing.s))
        // The pill is drawn only when a holder is given. In the preview, for example, the first
        // outdoor camera gets a "New" info pill and the second gets none.
        holder?.let {
            Pill(
                modifier = Modifier.padding(top = SsTheme.spacing.xs),
                text = it.value,
                use = Use.Info,
            )
        }
    }
}

/**
 * Sample data fills all three sections, so the layout can be checked without a view model.
 * listOfNotNull with only non-null entries gives the same list as listOf.
 */
@Preview
@Composable
private fun PreviewChooseCameraModelScreen() {
    val state =
        UiState(
            outdoorCameras =
                listOfNotNull(
                    CameraModelUiData(
                        PbCameraModel.OLYMPUS,
                        R.string.olympus_camera_singular,
                        LocalImageResource(R.drawable.il_olympus_photo),
                        CharSequenceHolder.Value("New"),
                    ),
                    CameraModelUiData(
                        PbCameraModel.SHIELD_BATTERY_OUTDOOR,
                        R.string.shield_camera_singular,
                        LocalImageResource(R.drawable.il_shield_photo),
                    ),
                ),
            indoorCameras =
                listOf(
                    CameraModelUiData(
                        PbCameraModel.SCOUT_INDOOR_BATTERY,
                        R.string.scout_camera_singular,
                        LocalImageResource(R.drawable.il_scout_photo),
                    ),
                    CameraModelUiData(
                        PbCameraModel.SIMPLICAM,
                        R.string.simplicam_singular,
                        LocalImageResource(R.drawable.il_simplicam_photo),
                    ),
                ),
            doorbells =
                listOfNotNull(
                    CameraModelUiData(
                        PbCameraModel.DOORBELL,
                        R.string.video_doorbell_pro,
                        LocalImageResource(R.drawable.il_doorbell_photo),
                    ),
                ),
        )
    SsTheme {
        Surface(
            modifier =
                Modifier.background(SsTheme.colors.bgPageVar),
        ) {
            ChooseCameraModelScreen(
                state = state,
                onSelection = {},
            )
        }
    }
}

/**
 * The OK button is the only way to close this dialog, because back-press and outside-click
 * dismissal are both off. The default onDismiss does nothing.
 */
@Composable
private fun NotsupportedErrorDialog(onDismiss: () -> Unit = {}) {
    InfoDialog(
        headline = stringResource(R.string.choose_camera_model_bt_not_supported_title),
        body = stringResource(R.string.choose_camera_model_bt_not_supported_body),
        buttons = {
            Button(
                text = stringResource(R.string.ok),
                onClick = onDismiss,
            )
        },
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
    )
}

/**
 * The default of 100 applies only when no argument is given. The screen always passes the limit
 * taken from the event. maxSensors is used as the format argument of the body string.
 */
@Composable
private fun MaxSensorsLimitDialog(
    maxSensors: Int = 100,
    onDismiss: () -> Unit = {},
) {
    InfoDialog(
        headline = stringResource(R.string.max_sensor_dialog_title),
        body = stringResource(R.string.max_sensor_dialog_body, maxSensors),
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onDismiss,
            )
        },
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
    )
}
