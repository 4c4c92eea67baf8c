/*
 * Renders the PIN settings screen for a location. The route collects the view model's state,
 * starts an initial load, shows a snackbar for an incoming message, and switches between a loading
 * dialog, an error dialog and the content. Once data is loaded, it flattens the pin settings into
 * plain strings, name/pin pairs and counts. These pass down through PinsScreen and PinsContent to
 * separate cards for the master, custom and duress PINs. Clicks go back out through callbacks,
 * some after sending an analytics event, and the local showErrorDialog flag links the state
 * branches to the dialog drawn after the Scaffold.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCard
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardButton
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.LocationHeader
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.PinsViewModel
import com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels.UiState
import com.normetra.mobile.ui_library.common.GenericErrorDialog
import com.normetra.mobile.utils.TimeUtility
import kotlin.time.Instant
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the screen; the view model and analytics repository come from Koin by default,
 * so callers normally pass only the navigation callbacks and an optional message to show as a
 * snackbar.
 */
@Composable
fun PinsListRoute(
    viewModel: PinsViewModel = koinViewModel(),
    analyticsRepository: AnalyticsRepository = koinInject(),
    onMasterPinClicked: () -> Unit,
    onDuressPinClicked: () -> Unit,
    onAddCustomPinsClicked: () -> Unit,
    onEditCustomPinsClicked: (index: Int) -> Unit,
    onManageUsersClicked: () -> Unit,
    onBackPressed: () -> Unit,
    message: String?
) {
    // Lifecycle-aware collection, so the state stops updating while the screen is below the
    // started state; the value carries both a uiState enum and the nullable pinSettingsData read
    // below.
    val customPinUiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Set from the ERROR branch or from a LOADED state without data, and cleared only when the
    // error dialog is dismissed.
    var showErrorDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the route enters composition; the refresh button is
    // the only other caller shown and passes true instead.
    LaunchedEffect(Unit) {
        viewModel.loadPinGroup(false)
    }

    // Reruns whenever message changes; a null or empty message shows nothing.
    LaunchedEffect(message) {
        message?.takeIf { it.isNotEmpty() }?.let {
            // The snackbar is launched in the remembered composition scope rather than the
            // effect's own scope, so a later message change that restarts this effect does not
            // cancel a snackbar coroutine already running.
            scope.launch {
                snackBarHostState.showPinsSnackbar(it)
            }
        }
    }
    // Read here because TimeUtility needs an Android context to format the last-updated text.
    val context = LocalContext.current
    // The Scaffold and the error dialog are both drawn inside this provider, so every
    // contentfulString call below runs within it.
    ContentfulStringProvider {
        Scaffold(
            modifier = Modifier.semantics {
                // Exposes the testTag values as resource ids so UI automation outside Compose can
                // find the tagged rows and cards.
                testTagsAsResourceId = true
            },
            topBar = {
                PageTemplateLayoutToolbar(
                    title = stringResource(R.string.pins_title),
                    hasNavigationIcon = true,
                    onNavigationIconClick = onBackPressed,
                )
            },
            snackbarHost = { SnackbarHost(snackBarHostState, snackbar = { Snackbar(it) }) },
            containerColor = SsTheme.colors.bgPageVar
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues = paddingValues)
            ) {
                // Only the four listed states draw anything; any other value falls to the empty
                // else branch and leaves the Column blank.
                when (customPinUiState.uiState) {
                    // A refresh shows the same loading dialog as the first load, so the content is
                    // hidden until the new state arrives.
                    UiState.REFRESHING, UiState.LOADING -> {
                        LoadingDialog(
                            text = stringResource(R.string.settings_loading_message)
                        )
                    }

                    // Flipping the flag here causes a recomposition that draws GenericErrorDialog
                    // below the Scaffold.
                    UiState.ERROR -> showErrorDialog = true
                    UiState.LOADED -> {
                        // A LOADED state with null data is handled as an error, and return@Column
                        // stops drawing the rest of the Column content.
                        val pinSettingsData = customPinUiState.pinSettingsData
                            ?: kotlin.run {
                                showErrorDialog = true
                                return@Column
                            }
                        // If pins or customPins is null, nothing is drawn and no error is shown,
                        // so the user sees an empty page with only the toolbar.
                        pinSettingsData.pins?.customPins?.let { customPins ->
                            PinsScreen(
                                masterPin = pinSettingsData.pins.master?.pin.orEmpty(),
                                onMasterPinClicked = {
                                    analyticsRepository.send(AnalyticsEvent.Location_Settings_Master_Pin_Viewed)
                                    onMasterPinClicked()
                                },
                                duressPin = pinSettingsData.pins.duress?.pin.orEmpty(),
                                duressPinDescription = contentfulString(
                                    pinSettingsData.duressPinDescription
                                        ?: R.string.contentful_7fjX0zSKIqlzq79IZFhgMe
                                ).toString(),
                                onDuressPinClicked = {
                                    analyticsRepository.send(AnalyticsEvent.Location_Settings_Duress_Pin_Viewed)
                                    onDuressPinClicked()
                                },
                                customPins = customPins.map { customPin ->
                                    Pair(
                                        customPin?.name.orEmpty(),
                                        customPin?.pin.orEmpty()
                                    )
                                },
                                onEditCustomPinsClicked = onEditCustomPinsClicked,
                                onAddCustomPinsClicked = {
                                    analyticsRepository.send(AnalyticsEvent.Location_Settings_Custom_Pin_Viewed)
                                    onAddCustomPinsClicked()
                                },
                                validPinsCount = pinSettingsData.validCustomPins ?: 0,
                                maxAllowedPins = pinSettingsData.maxAllowedPins,
                                maxLockCustomPins = pinSettingsData.maxLockCustomPins,
                                propertyName = pinSettingsData.propertyName.orEmpty(),
                                lastUpdate = pinSettingsData.pins.lastUpdated.let {
                                    // Keyed on the raw lastUpdated string, so parsing and
                                    // formatting run again only when that value changes, not on
                                    // every recomposition.
                                    remember(it) {
                                        // A null value becomes "", which fails to parse, and any
                                        // non-ISO-8601 text also fails; runCatching turns both
                                        // into an empty label instead of a crash. Only whole epoch
                                        // seconds are passed on, so fractions of a second are
                                        // dropped.
                                        runCatching { Instant.parse(it.orEmpty()) }.getOrNull()
                                            ?.let { instant ->
                                                TimeUtility.getElapsedTimeString(
                                                    context,
                                                    false,
                                                    instant.epochSeconds
                                                )
                                            }.orEmpty()
                                    }
                                },
                                showLockUpdateBanner = pinSettingsData.showLockUpdateBanner,
                                onRefreshClicked = { viewModel.loadPinGroup(true) },
                                onManageUsersClicked = onManageUsersClicked
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        // Drawn after the Scaffold so it overlays the page. Confirming it clears the flag and
        // navigates back, so the error is not shown again on this screen.
        if (showErrorDialog) {
            GenericErrorDialog(onClick = {
                showErrorDialog = false
                onBackPressed()
            })
        }
    }
}

/**
 * Thin layer between the route and the layout: it works out whether the add button may appear and
 * forwards everything else unchanged, with lastUpdate renamed to lastUpdated.
 */
@Composable
private fun PinsScreen(
    masterPin: String,
    onMasterPinClicked: () -> Unit,
    duressPin: String,
    duressPinDescription: String,
    onDuressPinClicked: () -> Unit,
    customPins: List<Pair<String, String>>,
    onEditCustomPinsClicked: (index: Int) -> Unit,
    onAddCustomPinsClicked: () -> Unit,
    validPinsCount: Int,
    maxAllowedPins: Int,
    maxLockCustomPins: Int,
    propertyName: String,
    lastUpdate: String,
    showLockUpdateBanner: Boolean,
    onRefreshClicked: () -> Unit,
    onManageUsersClicked: () -> Unit
) {
    // Keyed on the pin list and both limits, so a change to any of them recomputes the result.
    val canShowAddCustomPin = remember(customPins, validPinsCount, maxAllowedPins) {
        // For example, 3 valid pins with a limit of 5 gives true, while 5 and 5 gives false and
        // hides the add button.
        canShowAddCustomPinButton(
            customPinCount = validPinsCount,
            maxCustomPins = maxAllowedPins
        )
    }

    PinsContent(
        masterPin = masterPin,
        onMasterPinClicked = onMasterPinClicked,
        duressPin = duressPin,
        duressPinDescription = duressPinDescription,
        onDuressPinClicked = onDuressPinClicked,
        customPins = customPins,
        validPinsCount = validPinsCount,
        maxAllowedPins = maxAllowedPins,
        maxLockCustomPins = maxLockCustomPins,
        propertyName = propertyName,
        lastUpdated = lastUpdate,
        showLockUpdateBanner = showLockUpdateBanner,
        onEditCustomPinsClicked = onEditCustomPinsClicked,
        onAddCustomPinsClicked = onAddCustomPinsClicked,
        onRefreshClicked = onRefreshClicked,
        canShowAddButton = canShowAddCustomPin,
        onManageUsersClicked = onManageUsersClicked
    )
}

/**
 * Stacks, from top to bottom, the optional lock-update banner, the location header, the master,
 * custom and duress cards, and the manage-users button, all in one vertically scrolling column.
 */
@Composable
private fun PinsContent(
    masterPin: String,
    onMasterPinClicked: () -> Unit,
    duressPin: String,
    duressPinDescription: String,
    onDuressPinClicked: () -> Unit,
    customPins: List<Pair<String, String>>,
    validPinsCount: Int,
    maxAllowedPins: Int,
    maxLockCustomPins: Int,
    propertyName: String,
    lastUpdated: String,
    showLockUpdateBanner: Boolean,
    onEditCustomPinsClicked: (index: Int) -> Unit,
    onAddCustomPinsClicked: () -> Unit,
    onRefreshClicked: () -> Unit,
    canShowAddButton: Boolean,
    onManageUsersClicked: () -> Unit
) {
    val context = LocalContext.current
    Box {
        Column(
            modifier = Modifier
                .semantics {
                    testTagsAsResourceId = true
                }
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .testTag("pins_screen_column")
        ) {
            // The same flag also makes CustomPinsCard mark pins beyond maxLockCustomPins, so the
            // banner and those row messages always appear together.
            if (showLockUpdateBanner) {
                Banner(
                    description = contentfulString(R.string.contentful_5ymvzKohJdmXkVI3fetGRs).toString(),
                    type = BannerType.Info,
                    linkText = contentfulString(R.string.contentful_51ZUO4YqMqL0Rb16KTcdrQ).toString(),
                    onClickLink = {
                        LockUpdateActivity.create(context,  null,true).run {
                            // Builds the launch intent with the arguments as given and starts it
                            // from the composable's own context.
                            context.startActivity(this)
                        }
                    }
                )
            }
            // The refresh click ends in loadPinGroup(true) in the route, which sets the state to
            // loading again.
            LocationHeader(
                locationName = propertyName,
                lastUpdated = lastUpdated,
                onRefreshClick = { onRefreshClicked() },
            )
            MasterPinCard(
                masterPin = masterPin,
                onMasterPinClicked = onMasterPinClicked
            )
            CustomPinsCard(
                customPins = customPins,
                validPinsCount = validPinsCount,
                maxAllowedPins = maxAllowedPins,
                maxLockCustomPins = maxLockCustomPins,
                canShowAddCustomPin = canShowAddButton,
                onEditCustomPinsClicked = onEditCustomPinsClicked,
                addCustomPinClicked = onAddCustomPinsClicked,
                showLockUpdateBanner = showLockUpdateBanner
            )

            DuressPinCard(
                duressPin = duressPin,
                description = duressPinDescription,
                onDuressPinClicked = onDuressPinClicked
            )

            // Full-width tertiary button with side padding; it only forwards to
            // onManageUsersClicked, with no analytics event, unlike the card clicks.
            Button(
                text = contentfulString(R.string.contentful_5EU999HxSW60wFa6eS1v1n),
                onClick = onManageUsersClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = SsTheme.spacing.m
                    ),
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    }
}

/**
 * The PIN value itself is never shown: a non-empty PIN shows the four_asterisks text, an empty one
 * shows none_saved. The row stays clickable in both cases.
 */
@Composable
private fun MasterPinCard(
    masterPin: String,
    onMasterPinClicked: () -> Unit
) {
    ListCard(
        modifier = Modifier
            .testTag("pins_master_pin_card")
            .fillMaxWidth()
            .padding(
                start = SsTheme.spacing.m,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.s
            ),
        header = {
            Header(
                headline = stringResource(R.string.master_pin),
                description = stringResource(R.string.master_pin_description)
            )
        },
        content = {
            Section {
                // Tag used by UI tests to locate the master PIN row.
                Box(modifier = Modifier.testTag("pins_master_pin_row")) {
                    Row(
                        title = if (masterPin.isNotEmpty()) {
                            stringResource(R.string.four_asterisks)
                        } else {
                            stringResource(R.string.none_saved)
                        },
                        body = null,
                        onClick = onMasterPinClicked,
                        pillUse = null,
                        pillText = null,
                    )
                }
            }
        }
    )
}

/**
 * Builds the custom PIN card: a title with a count, one row per saved PIN, and an optional add
 * button.
 */
@Composable
private fun CustomPinsCard(
    customPins: List<Pair<String, String>>,
    validPinsCount: Int,
    maxAllowedPins: Int,
    maxLockCustomPins: Int,
    canShowAddCustomPin: Boolean,
    onEditCustomPinsClicked: (index: Int) -> Unit,
    addCustomPinClicked: () -> Unit,
    showLockUpdateBanner: Boolean
) {
    // The count suffix comes from getCustomPinsCount, so 3 valid pins with a limit of 10 yields
    // the title followed by " (3/10)".
    val title = "${contentfulString(R.string.contentful_5dLtGsZChWj7dC0A5syO75)}" +
        getCustomPinsCount(validPinsCount, maxAllowedPins)

    // A null button leaves the card without an add action, which happens once the valid count
    // reaches the limit.
    val addCustomPinButton = if (canShowAddCustomPin) {
        ListCardButton(
            label = stringResource(R.string.add_custom_pin),
            iconRes = android.R.drawable.ic_input_add,
            onClick = addCustomPinClicked
        )
    } else {
        null
    }
    ListCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SsTheme.spacing.m,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.s
            ),
        header = {
            Header(
                headline = title,
                description = contentfulString(R.string.contentful_34kNwkH2bkuNV0YMQ1sJV)
            )
        },
        content = {
            if (validPinsCount > 0) {
                // Rows are drawn only when validPinsCount is positive. The loop covers the full
                // list, so each index, including skipped entries, matches the position the edit
                // callback expects. A row gets the locked message only when the banner flag is set
                // and index >= maxLockCustomPins; with a limit of 2, indices 2 and up are marked.
                customPins.forEachIndexed { index, pin ->
                    val locked = if (showLockUpdateBanner && index > maxLockCustomPins - 1) {
                        contentfulString(R.string.contentful_3WRc0CgVBlP1gz0Wf0WPsM).toString()
                    } else {
                        null
                    }
                    // Entries with an empty pin get no row but still use up an index; for
                    // [("Guest","1234"), ("Visitor","")], only Guest is drawn, at index 0.
                    if (pin.second.isNotEmpty()) {
                        Section {
                            Box(modifier = Modifier.testTag("pins_custom_pin_row")) {
                                Row(
                                    title = pin.first,
                                    body = null,
                                    onClick = { onEditCustomPinsClicked(index) },
                                    pillUse = null,
                                    pillText = null,
                                    errorMessage = locked
                                )
                            }
                        }
                    }
                }
            }
        },
        button = addCustomPinButton
    )
}

/**
 * Shows either an add button for an empty duress PIN or a masked row for an existing one, never
 * both. Both call the same onDuressPinClicked.
 */
@Composable
private fun DuressPinCard(
    duressPin: String,
    description: String,
    onDuressPinClicked: () -> Unit
) {
    val addDuressPinClicked = if (duressPin.isEmpty()) {
        ListCardButton(
            label = contentfulString(R.string.contentful_5l3ptARS4b0pVFDwIowlLj),
            iconRes = android.R.drawable.ic_input_add,
            onClick = onDuressPinClicked
        )
    } else {
        null
    }
    ListCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SsTheme.spacing.m,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.s
            ),
        header = {
            Header(
                headline = contentfulString(R.string.contentful_5ienuVbS439r9Ozkkyl1mQ),
                description = description
            )
        },
        content = {
            if (duressPin.isNotEmpty()) {
                Section {
                    Box(modifier = Modifier.testTag("pins_duress_pin_row")) {
                        Row(
                            title = stringResource(R.string.four_asterisks),
                            body = null,
                            onClick = onDuressPinClicked,
                            pillUse = null,
                            pillText = null,
                        )
                    }
                }
            }
        },
        button = addDuressPinClicked
    )
}

/**
 * The second argument receives the maximum allowed count. When valid pins exceed it, such as 12
 * against 10, an empty suffix is returned instead of a fraction above the limit.
 */
@Composable
private fun getCustomPinsCount(validPinsCount: Int, customPins: Int): String {
    return if (validPinsCount > customPins) {
        ""
    } else {
        " ($validPinsCount/$customPins)"
    }
}

/**
 * Sample data with one empty pin, which draws only the Guest row; 1 valid pin against 10 gives the
 * "(1/10)" suffix and shows the add button. lastUpdate is given as display text, since the parsing
 * happens only in the route.
 */
@Preview(name = "Theme comparison")
@Composable
private fun PinsScreenPreview() {
    SsTheme {
        PinsScreen(
            masterPin = "1234",
            onMasterPinClicked = {},
            duressPin = "5678",
            duressPinDescription = "Sample description",
            onDuressPinClicked = {},
            customPins = listOf(
                Pair("Guest", "1234"),
                Pair("Visitor", "")
            ),
            onEditCustomPinsClicked = {},
            onAddCustomPinsClicked = {},
            validPinsCount = 1,
            maxAllowedPins = 10,
            maxLockCustomPins = 20,
            propertyName = "Sample Property",
            lastUpdate = "01/01/2024",
            showLockUpdateBanner = false,
            onRefreshClicked = {},
            onManageUsersClicked = {}
        )
    }
}

/**
 * Strict comparison: reaching the limit exactly hides the add button, and any count below it shows
 * the button.
 */
private fun canShowAddCustomPinButton(customPinCount: Int, maxCustomPins: Int): Boolean =
    customPinCount < maxCustomPins
