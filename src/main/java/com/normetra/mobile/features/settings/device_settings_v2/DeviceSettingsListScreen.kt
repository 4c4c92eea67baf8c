/*
 * Shows a location's devices grouped by type, under a header with the location name and the time
 * since the last update, plus buttons to add a device or shop for sensors.
 * DeviceSettingsListScreen reads DeviceSettingsListViewModel. Loading shows a loading dialog,
 * while Loaded and Empty both go through DeviceSettingsListContent, which draws grouped rows or an
 * empty illustration. One-shot events from the view model open an error or device-limit dialog or
 * start the add-device activity, and each is then passed back to handleEvent. A removed-device
 * result on the back stack shows a success snackbar.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.utils.BatteryLevel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.common.SubscriptionFeatures
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationInfo
import com.normetra.mobile.utils.ui.StringResource
import java.time.Instant
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.LocationHeader
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.getCurrentBackStackResult
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.SnackbarMessage
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.TimeUtility
import com.normetra.mobile.utils.Utility
import org.koin.androidx.compose.koinViewModel

/**
 * Four device groups, each showing a different status path: battery and connectivity, a plain
 * value, replacement text, and an offline device. The map keys become the group headers; map
 * order sets the order in which the groups appear.
 */
private fun previewDeviceGroups(): Map<StringResource, List<DeviceUi>> = mapOf(
    StringResource(R.string.temperature_singular) to listOf(
        DeviceUi(
            icon = LocalImageResource(R.drawable.ic_device_temperature_36dp),
            displayName = "temp1",
            deviceTypeName = CharSequenceHolder.Resource(R.string.temperature_singular),
            serial = "t1234",
            deviceType = PbSensorType.FREEZE_SENSOR,
            status = CharSequenceHolder.Value("1"),
            offline = false,
            powerStatus = PowerStatus.SensorBattery(BatteryLevel.CRITICAL),
            connectivityStatus = ConnectivityStatus.GOOD,
        )
    ),
    StringResource(R.string.entry_singular) to listOf(
        DeviceUi(
            icon = LocalImageResource(R.drawable.ic_device_entry),
            displayName = "entry1",
            deviceTypeName = CharSequenceHolder.Resource(R.string.entry_singular),
            serial = "e1234",
            deviceType = PbSensorType.ENTRY_SENSOR,
            status = CharSequenceHolder.Value("Closed"),
            offline = false,
        )
    ),
    StringResource(R.string.smoke_detector_text) to listOf(
        DeviceUi(
            icon = LocalImageResource(R.drawable.ic_device_smoke_36dp),
            displayName = "smoke1",
            deviceTypeName = CharSequenceHolder.Resource(R.string.smoke_detector_text),
            serial = "s1234",
            deviceType = PbSensorType.SMOKE_DETECTOR,
            status = null,
            error = CharSequenceHolder.Resource(R.string.replace_soon),
            offline = false,
        )
    ),
    StringResource(R.string.co_detector_text) to listOf(
        DeviceUi(
            icon = LocalImageResource(R.drawable.ic_device_co_36dp),
            displayName = "co1",
            deviceTypeName = CharSequenceHolder.Resource(R.string.co_detector_text),
            serial = "co1234",
            deviceType = PbSensorType.CO_DETECTOR,
            status = null,
            offline = true,
        )
    ),
)

/**
 * Previews the sample groups with isRefreshing set, so the loading dialog is drawn over the list.
 * remember keeps the empty click lambdas stable across recompositions.
 */
@Composable
@Preview
private fun deviceSettingsListPreview() {
    DeviceSettingsListContent(
        locationName = "Home",
        deviceGroups = previewDeviceGroups(),
        lastUpdated = Instant.now(),
        onRefreshClick = remember { {} },
        onAddDeviceClicked = remember { {} },
        canSetUpDevice = true,
        isRefreshing = true,
    )
}

/**
 * The NavController is used only to read back-stack results. Selection and back navigation are
 * left to the caller's callbacks.
 */
@Composable
fun DeviceSettingsListScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: DeviceSettingsListViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onDeviceSelected: (
        deviceId: String,
        displayName: String,
        deviceType: PbSensorType
    ) -> Unit,
    showSnackbar: (SnackbarMessage) -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Typed as the sealed dialog state so that AddDeviceLimit, which carries the limit, fits
    // alongside the object cases.
    var dialogState by remember { mutableStateOf<DeviceSettingsListDialogState>(DeviceSettingsListDialogState.None) }
    val context = LocalContext.current

    // Empty differs from Loaded in two ways: it passes no groups, so the content's default empty
    // map applies, and it passes locationDetails, which the shop button needs. Loaded never passes
    // locationDetails, so that button appears only through Empty.
    when (val state = uiState.state) {
        is DeviceSettingsListState.Loading -> LoadingState()
        is DeviceSettingsListState.Loaded -> DeviceSettingsListContent(
            modifier = modifier,
            deviceGroups = state.devicesGroups,
            locationName = state.locationName,
            lastUpdated = state.lastUpdated,
            onRefreshClick = { viewModel.refresh(true) },
            onAddDeviceClicked = { viewModel.onAddDeviceClicked() },
            onDeviceSelected = onDeviceSelected,
            canSetUpDevice = state.canSetUpDevice,
            isRefreshing = state.isRefreshing,
        )
        is DeviceSettingsListState.Empty -> DeviceSettingsListContent(
            modifier = modifier,
            locationName = state.locationName,
            lastUpdated = state.lastUpdated,
            onRefreshClick = { viewModel.refresh(true) },
            onAddDeviceClicked = { viewModel.onAddDeviceClicked() },
            locationDetails = state.locationDetails,
            canSetUpDevice = state.canSetUpDevice,
            isRefreshing = state.isRefreshing,
        )
    }

    // The lambda passed here shows a short remove-success snackbar when a String result under this
    // key arrives; the serial in the result is not read.
    navController.getCurrentBackStackResult<String>("com.normetra.extra.removed_device_serial") {
        showSnackbar(
            SnackbarMessage(
                CharSequenceHolder.Resource(R.string.remove_device_success),
                SnackbarDuration.Short
            )
        )
    }

    // Handles the first pending event per run. The effect is keyed on the events list and runs
    // again each time that list changes.
    LaunchedEffect(uiState.events) {
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                DeviceSettingsListUiEvent.Error -> {
                    dialogState = DeviceSettingsListDialogState.RefreshError
                }
                is DeviceSettingsListUiEvent.AddDeviceLimit -> {
                    dialogState = DeviceSettingsListDialogState.AddDeviceLimit(event.limit)
                }
                DeviceSettingsListUiEvent.LaunchAddDevice -> {
                    // Launches the install activity with the same source tag the details screen
                    // uses when it opens the rename flow.
                    val intent = DeviceInstallActivity.create(context, "device_install_settings")
                    context.startActivity(intent)
                }
            }
            // Every event, including the activity launch, is passed back to the view model after
            // it is acted on.
            viewModel.handleEvent(event)
        }
    }

    when (val state = dialogState) {
        // Dismissing the refresh error clears the dialog and also leaves the screen through
        // onBackPressed.
        DeviceSettingsListDialogState.RefreshError -> DeviceSettingsError {
            dialogState = DeviceSettingsListDialogState.None
            onBackPressed()
        }
        is DeviceSettingsListDialogState.AddDeviceLimit -> DeviceSettingsAddDeviceLimit(
            state.limit
        ) { dialogState = DeviceSettingsListDialogState.None }
        DeviceSettingsListDialogState.None -> Unit
    }
}

/**
 * Used both for the Loading state and as an overlay while a refresh runs.
 */
@Composable
private fun LoadingState() {
    LoadingDialog(text = stringResource(R.string.settings_loading_message))
}

/**
 * Shared layout for the Loaded and Empty states and the previews. Defaults for deviceGroups,
 * onDeviceSelected and locationDetails let callers leave out whatever their state does not have.
 */
@Composable
internal fun DeviceSettingsListContent(
    modifier: Modifier = Modifier,
    deviceGroups: Map<StringResource, List<DeviceUi>> = emptyMap(),
    locationName: String,
    lastUpdated: Instant,
    onRefreshClick: () -> Unit,
    onAddDeviceClicked: () -> Unit,
    onDeviceSelected: (
        deviceId: String,
        displayName: String,
        deviceType: PbSensorType
    ) -> Unit = { _, _, _ -> },
    locationDetails: LocationDetails? = null,
    canSetUpDevice: Boolean,
    isRefreshing: Boolean,
) {
    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar)
            .verticalScroll(rememberScrollState())
    ) {
        // Computed once per lastUpdated value; recompositions with the same instant reuse the
        // string.
        val elapsedTimeString = remember(lastUpdated) {
            TimeUtility.getElapsedTimeString(context, false, lastUpdated.epochSecond)
        }

        LocationHeader(
            locationName = locationName,
            lastUpdated = elapsedTimeString,
            onRefreshClick = onRefreshClick,
            animate = false,
        )

        // A non-empty map draws one section per key. An empty map draws the no-devices message and
        // illustration instead.
        when {
            deviceGroups.isNotEmpty() -> DeviceSettingsListRows(deviceGroups, onDeviceSelected)
            else -> DeviceSettingsEmptyListContent(modifier = Modifier.padding(horizontal = SsTheme.spacing.m))
        }

        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))

        // The add button is shown only when canSetUpDevice is true. Its tap goes to the view
        // model, which decides between the limit dialog and the install launch.
        if (canSetUpDevice) {
            Button(
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.s),
                onClick = onAddDeviceClicked,
                text = stringResource(id = R.string.add_device_text_capitalized),
                icon = R.drawable.ic_add_blue_24dp
            )
        }

        // The shop button needs both location details and an empty device list, the combination
        // the Empty state supplies. Its URL comes from RegionUtility for that location.
        if (locationDetails != null && deviceGroups.isEmpty()) {
            Button(
                modifier = Modifier.padding(start = SsTheme.spacing.m, end = SsTheme.spacing.m, bottom = SsTheme.spacing.s),
                onClick = {
                    Utility.openUrlInBrowser(RegionUtility.getShopSensorsCampaignUrl(locationDetails), context)
                },
                text = stringResource(R.string.shop_sensors),
                hierarchy = Button.Hierarchy.Tertiary,
                icon = R.drawable.ic_shopping_cart_blue
            )
        }

        // Show the loading dialog over the content while a refresh is in progress.
        if (isRefreshing) {
            LoadingState()
        }
    }
}

/**
 * Draws one titled section per map entry, in the map's iteration order, with one row per device in
 * list order.
 */
@Composable
fun DeviceSettingsListRows(
    deviceGroups: Map<StringResource, List<DeviceUi>>,
    onDeviceSelected: (
        deviceId: String,
        displayName: String,
        deviceType: PbSensorType
    ) -> Unit
) {
    deviceGroups.forEach {
        SectionViewGroup(title = stringResource(id = it.key.id)) {
            // The title built here is the toolbar title resource filled with the device type name.
            // This title, not device.displayName, is what onDeviceSelected receives as
            // displayName; the row itself shows device.displayName.
            it.value.forEach { device ->
                val title = CharSequenceHolder.ParametrizedResource(
                    resId = R.string.toolbar_title_device_setting_sensor_details,
                    device.deviceTypeName.getValue()
                ).getValue()

                // An offline device hides both its status and its error text. A null icon leaves
                // the image slot empty.
                RowComponent(
                    image = {
                        device.icon?.let { icon ->
                            AsyncImage(
                                modifier = Modifier
                                    .wrapContentSize(align = Alignment.Center)
                                    .width(SsTheme.spacing.l)
                                    .height(SsTheme.spacing.l),
                                model = icon.value,
                                contentDescription = null
                            )
                        }
                    },
                    title = { TitleMediumText(text = device.displayName) },
                    rightDetail = {
                        RowAction(
                            offline = device.offline,
                            powerStatus = device.powerStatus,
                            connectivityStatus = device.connectivityStatus
                        )
                    },
                    description = if (device.offline) {
                        null
                    } else {
                        device.status?.getValue()?.toString()
                    },
                    errorMessage = if (device.offline) {
                        null
                    } else {
                        device.error?.getValue()?.toString()
                    },
                    onClick = {
                        onDeviceSelected(device.serial, title.toString(), device.deviceType)
                    }
                )
            }
        }
    }
}

/**
 * The limit is formatted into the message. Both the Okay button and dismissing the dialog call
 * onDismissRequest.
 */
@Composable
fun DeviceSettingsAddDeviceLimit(
    limit: Int,
    onDismissRequest: () -> Unit
) {
    InfoDialog(
        headline = stringResource(R.string.device_max_reached_error_title),
        body = stringResource(R.string.device_max_reached_error_message, limit),
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onDismissRequest
            )
        },
        onDismissRequest = onDismissRequest
    )
}

/**
 * Right-hand detail of a device row: status indicators followed by a navigation chevron.
 */
@Composable
private fun RowAction(
    offline: Boolean,
    powerStatus: PowerStatus?,
    connectivityStatus: ConnectivityStatus?,
    modifier: Modifier = Modifier,
) {
    // Center arrangement is used unless both indicators are present. When both are present, they
    // are spaced apart by the xs spacing.
    val spacing = if (connectivityStatus == null || powerStatus == null) {
        Arrangement.Center
    } else {
        Arrangement.spacedBy(SsTheme.spacing.xs)
    }
    Row(
        modifier.padding(top = SsTheme.spacing.xs),
        horizontalArrangement = spacing,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Known statuses take priority over the offline flag: a device marked offline that still
        // has a power status shows that status, not OFFLINE. In the preview data, temp1 shows
        // battery and connectivity, co1 with neither shows OFFLINE, and entry1 shows only the
        // chevron.
        when {
            powerStatus != null || connectivityStatus != null -> {
                powerStatus?.let {
                    PowerStatus(powerStatus = it)
                }
                connectivityStatus?.let {
                    ConnectivityStatus(
                        status = it,
                    )
                }
            }

            offline -> {
                ConnectivityStatus(status = ConnectivityStatus.OFFLINE)
            }

            else -> Unit
        }

        Icon(
            painter = painterResource(ActionIcon.getDrawable(ActionIcon.NAVIGATION)!!),
            contentDescription = null,
            modifier = Modifier.padding(start = SsTheme.spacing.xs),
            tint = SsTheme.colors.buttonAction
        )
    }

}

/**
 * Body for an empty list: a no-devices message above an illustration, centered horizontally.
 */
@Composable
fun DeviceSettingsEmptyListContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = SsTheme.spacing.xs)
            .background(color = SsTheme.colors.bgPageVar),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BodyLargeText(text = stringResource(id = R.string.no_devices_added_text))
        Spacer(modifier = modifier.height(SsTheme.spacing.m))
        AsyncImage(
            model = R.drawable.il_no_devices_found,
            contentDescription = null
        )
    }
}

/**
 * Themed preview of the list with the four sample groups and no refresh overlay.
 */
@ThemePreviews
@Composable
fun DeviceSettingsListScreenPreview() {
    SsTheme {
        DeviceSettingsListContent(
            deviceGroups = previewDeviceGroups(),
            locationName = "",
            lastUpdated = Instant.now(),
            onRefreshClick = { },
            onAddDeviceClicked = { },
            canSetUpDevice = true,
            isRefreshing = false,
        )
    }
}

/**
 * Themed preview of the empty layout. Without locationDetails the shop button is not drawn, while
 * the add button is.
 */
@ThemePreviews
@Composable
fun DeviceSettingsListEmptyScreenPreview() {
    SsTheme {
        DeviceSettingsListContent(
            deviceGroups = emptyMap(),
            locationName = "",
            lastUpdated = Instant.now(),
            onRefreshClick = { },
            onAddDeviceClicked = { },
            canSetUpDevice = true,
            isRefreshing = false,
        )
    }
}
