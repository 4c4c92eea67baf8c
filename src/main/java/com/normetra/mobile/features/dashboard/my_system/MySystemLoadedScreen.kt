/*
 * Renders the loaded state of the My System dashboard tab as one scrollable column: a title
 * header, then one card per settings area, each drawn only when its flag in UiState.Loaded is set.
 * MySystemLoadedScreen reads every value from that state and hands each private card composable
 * its data plus a click callback, so the cards hold no state of their own. The general, device and
 * multi-user callbacks take a Boolean that the screen fills from the state (isSS3 or
 * showPremiumPill) when the card is clicked. Cards appear in the fixed top-to-bottom order of the
 * if blocks below.
 */
package com.normetra.mobile.features.dashboard.my_system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCard
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText

/**
 * Stateless: every visible choice comes from uiState and each user action leaves through exactly
 * one lambda parameter, so the caller owns navigation and state changes. The modifier parameter is
 * applied only to the outer column.
 */
@Composable
fun MySystemLoadedScreen(
    modifier: Modifier = Modifier,
    uiState: UiState.Loaded,
    onLocationSettingsClick: () -> Unit,
    onTrustedProfilesClick: () -> Unit,
    onGeneralSettingsClick: (Boolean) -> Unit,
    onDeviceSettingsClick: (Boolean) -> Unit,
    onCameraSettingsClick: () -> Unit,
    onAutomationsSettingsClick: () -> Unit,
    onPinUnlockClick: () -> Unit,
    onAlertsAndNotificationsClick: () -> Unit,
    onMultiUserClick: (Boolean) -> Unit,
    onSettingsSearchClick: () -> Unit
) {
    // Padding comes before verticalScroll, so the start, top and end insets stay fixed while the
    // content scrolls inside them. There is no bottom padding here; each card adds its own bottom
    // gap. testTagsAsResourceId makes the testTag values below visible as resource ids to UI test
    // tools that look views up by id.
    Column(
        modifier = modifier
            .background(color = SsTheme.colors.bgPageVar)
            .padding(
                start = SsTheme.spacing.m,
                top = SsTheme.spacing.m,
                end = SsTheme.spacing.m
            )
            .verticalScroll(rememberScrollState())
            .semantics { testTagsAsResourceId = true }
            .testTag("my_system_column"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The search button is shown only when showSearch is true; otherwise the header is just
        // the title.
        MySystemHeader(
            showSearch = uiState.showSearch,
            onSettingsSearchClick = onSettingsSearchClick
        )

        // A spacer with padding and no size of its own takes up spacing.xxs on each side, so the
        // vertical gap is twice xxs.
        Spacer(modifier = Modifier.padding(SsTheme.spacing.xxs))

        // Each card is guarded by its own flag and skipped entirely when that flag is false, so
        // any combination of cards, including none, can appear.
        if (uiState.isDisplayingLocationSettings) {
            LocationSettings(
                locationName = uiState.locationName,
                planName = uiState.planName,
                onClick = onLocationSettingsClick
            )
        }

        // Trusted profiles keep their visibility flag inside a nested object rather than as a
        // top-level Boolean on the state.
        if (uiState.trustedProfiles.isVisible) {
            ProfileSettings(
                numberOfProfiles = uiState.trustedProfiles.numberOfProfiles,
                onClick = onTrustedProfilesClick
            )
        }

        // The lambda reads uiState.isSS3 when it runs, passing the value from the state this card
        // was composed with.
        if (uiState.isDisplayingGeneralSettings) {
            BaseStationSettings(
                wifiNetwork = uiState.wifiNetwork,
                onClick = { onGeneralSettingsClick(uiState.isSS3) }
            )
        }

        if (uiState.isDisplayingDeviceSettings) {
            DeviceSettings(
                numberOfDevices = uiState.numberOfDevices,
                onClick = { onDeviceSettingsClick(uiState.isSS3) }
            )
        }

        if (uiState.isDisplayingCameraSettings) {
            CameraSettings(
                numberOfCameras = uiState.numberOfCameras,
                onClick = onCameraSettingsClick
            )
        }

        if (uiState.armingAutomations.isVisible) {
            Automations(
                info = uiState.armingAutomations,
                onClick = onAutomationsSettingsClick
            )
        }

        if (uiState.isDisplayingAlertsAndNotifications) {
            AlertsAndNotifications(
                alertsAndNotifications = 0,
                onClick = onAlertsAndNotificationsClick
            )
        }

        // Both the visibility flag and the Boolean reported on click come from systemAccess; the
        // click passes showPremiumPill so the caller can branch on whether the premium pill was
        // showing.
        if (uiState.systemAccess.isDisplayingMultiUser) {
            MultiUser(
                onClick = { onMultiUserClick(uiState.systemAccess.showPremiumPill) },
                systemAccessInfo = uiState.systemAccess
            )
        }

        // PIN unlock is placed last and, unlike the other entries, is a plain text-and-button
        // column rather than a ListCard.
        if (uiState.isDisplayingPinUnlock) {
            PinUnlock(
                onClick = onPinUnlockClick
            )
        }

    }
}

/**
 * Title, and search button, if enabled
 */
@Composable
private fun MySystemHeader(
    modifier: Modifier = Modifier,
    showSearch: Boolean,
    onSettingsSearchClick: () -> Unit
) {
    // When search is hidden the title sits alone at the start of the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleLargeText(
            text = stringResource(R.string.dashboard_tab_my_system)
        )
        // The weighted spacer takes all width left over after the title and the button, pushing
        // the search button to the far end of the row.
        if (showSearch) {
            Spacer(
                modifier = Modifier.weight(1f)
            )
            IconButton(
                onClick = onSettingsSearchClick
            ) {
                // tint draws the icon in the theme's shape color instead of the drawable's own
                // colors.
                Icon(
                    painter = painterResource(R.drawable.ic_search_2),
                    contentDescription = stringResource(R.string.cd_search_button),
                    tint = SsTheme.colors.shape
                )
            }
        }
    }
}

/**
 * Displays location settings info, if available.
 */
@Composable
private fun LocationSettings(
    locationName: String?,
    planName: String?,
    onClick: () -> Unit
) {
    // Both strings may be null: a null locationName becomes a null header description, and a null
    // planName leaves the content lambda empty, so no section is drawn.
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("location_settings"),
        header = {
            Header(
                headline = stringResource(R.string.location_settings),
                description = locationName,
                iconRes = R.drawable.ic_house_outline_white,
                hasNavigationIcon = true
            )
        },
        content = {
            planName?.let {
                // Reached only when planName is non-null. The row has no click or pill of its own,
                // so the card's onClick is the only action.
                Section {
                    Row(
                        title = planName,
                        body = null,
                        onClick = null,
                        pillUse = null,
                        pillText = null,
                    )
                }
            }
        },
        onClick = onClick
    )
}

/**
 * Displays familiar faces info
 */
@Composable
private fun ProfileSettings(
    numberOfProfiles: Int,
    onClick: () -> Unit
) {
    // The header description is built inside the header lambda because it needs stringResource and
    // pluralStringResource, which must be read during composition.
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("familiar_faces"),
        header = {
            val description = StringBuilder(stringResource(R.string.my_system_profiles_description))
            if (numberOfProfiles > 0) {
                // Two newlines leave one blank line between the fixed intro text and the count. At
                // 0 profiles this block is skipped and only the intro shows.
                description.append("\n\n")
                // The count is passed twice: once to choose the plural form and once as the format
                // argument, so 3 picks the locale's form for 3 and prints 3.
                description.append(pluralStringResource(R.plurals.my_system_profile_count, numberOfProfiles, numberOfProfiles))
            }
            Header(
                headline = stringResource(R.string.my_system_profiles_title),
                description = description.toString(),
                iconRes = R.drawable.ic_ai_captured_face,
                hasNavigationIcon = true
            )
        },
        content = {
            Section {
                // This footer row is the same for every profile count and carries no click or
                // pill.
                Row(
                    title = stringResource(R.string.my_system_profiles_footer),
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

/**
 * Displays SS3 base station settings
 */
@Composable
private fun BaseStationSettings(
    wifiNetwork: String?,
    onClick: () -> Unit
) {
    // The content section is the same for every input; only the header description depends on
    // wifiNetwork.
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("base_station_settings"),
        header = {
            Header(
                headline = stringResource(R.string.toolbar_title_base_station_settings),
                description = wifiNetwork?.let {
                    // Runs only for a non-null wifiNetwork, which is formatted into the
                    // description; a null network leaves the header without a description.
                    stringResource(R.string.wifi_network_description, wifiNetwork)
                },
                iconRes = R.drawable.ic_ss3_base_station,
                hasNavigationIcon = true
            )
        },
        content = {
            Section {
                Row(
                    title = "NEED COPY",
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

/**
 * Displays device settings info
 */
@Composable
private fun DeviceSettings(
    numberOfDevices: Int?,
    onClick: () -> Unit
) {
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("device_settings"),
        header = {
            Header(
                headline = stringResource(R.string.toolbar_title_device_settings),
                description = numberOfDevices?.let {
                    // Only a null count removes the description; a count of 0 still produces the
                    // plural phrase formatted with 0.
                    pluralStringResource(R.plurals.numPairedSensorsDescription, numberOfDevices, numberOfDevices)
                },
                iconRes = R.drawable.ic_device_entry,
                hasNavigationIcon = true
            )
        },
        content = {
            Section {
                Row(
                    title = "NEED COPY",
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

/**
 * Displays camera settings info
 */
@Composable
private fun CameraSettings(
    numberOfCameras: Int?,
    onClick: () -> Unit
) {
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("camera_settings"),
        header = {
            Header(
                headline = stringResource(R.string.camera_settings_list_page_header_text),
                description = numberOfCameras?.let {
                    // Same rule as the device card: null hides the description, while 0 is shown
                    // as a counted phrase.
                    pluralStringResource(R.plurals.numCamerasDescription, numberOfCameras, numberOfCameras)
                },
                iconRes = R.drawable.ic_camera_scout,
                hasNavigationIcon = true
            )
        },
        content = {
            Section {
                Row(
                    title = "NEED COPY",
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

/**
 * Displays arming automation settings info
 */
@Composable
private fun Automations(
    info: ArmingAutomationsInfo,
    onClick: () -> Unit
) {
    // The header text is delegated to getAutomationsDescription, which combines schedules and
    // reminders into one line.
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("automations"),
        header = {
            Header(
                headline = stringResource(R.string.arming_automations),
                description = getAutomationsDescription(info),
                iconRes = R.drawable.ic_clock_duration,
                hasNavigationIcon = true
            )
        },
        content = {
            Section {
                Row(
                    title = "NEED COPY",
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

@Composable
private fun getAutomationsDescription(
    info: ArmingAutomationsInfo
): String {
    val scheduleDescription = if (info.showSchedules) {
        pluralStringResource(R.plurals.numSchedules, info.numberOfSchedules, info.numberOfSchedules)
    } else null
    val reminderDescription = if (info.showReminders) {
        pluralStringResource(R.plurals.numReminders, info.numberOfReminders, info.numberOfReminders)
    } else null
    return listOfNotNull(scheduleDescription, reminderDescription)
        .joinToString(
            separator = ", ",
            prefix = "",
            postfix = ""
        )
}

/**
 * Displays PIN unlock info
 */
@Composable
private fun PinUnlock(onClick: () -> Unit) {
    // Padding is on all sides here, whereas the ListCards pad only their bottom edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = SsTheme.spacing.s),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyMediumText(
            text = stringResource(R.string.settings_verify_pin_instructions)
        )
        // The button is the only clickable part of this entry; the instruction text above it has
        // no action.
        Button(
            text = stringResource(R.string.verify_pin),
            hierarchy = Button.Hierarchy.Tertiary,
            wrapContent = false,
            onClick = onClick
        )
    }
}

/**
 * Displays notification and alerts info
 */
@Composable
private fun AlertsAndNotifications(
    alertsAndNotifications: Int,
    onClick: () -> Unit
) {
    // Descriptions appear only for a count above 0; 0 or a negative count gives null. The device
    // and camera cards, by contrast, still show a phrase for 0.
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("notification_settings"),
        header = {
            Header(
                headline = stringResource(R.string.alerts_notifications_title),
                description = if (alertsAndNotifications > 0) {
                    pluralStringResource(R.plurals.numAlertsNotificationsDescription, alertsAndNotifications, alertsAndNotifications)
                } else null,
                iconRes = R.drawable.ic_bell,
                hasNavigationIcon = true
            )
        },
        content = {
            Section {
                Row(
                    title = "NEED COPY",
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

/**
 * Displays multi-user info
 */
@Composable
private fun MultiUser(
    onClick: () -> Unit,
    systemAccessInfo: SystemAccessInfo
) {
    ListCard(
        modifier = Modifier
            .padding(bottom = SsTheme.spacing.s)
            .testTag("system_access"),
        header = {
            if (systemAccessInfo.showPremiumPill) {
                Header(
                    headline = stringResource(R.string.my_system_multiuser_row),
                    description = systemAccessInfo.multiUserSubtitle?.value?.toString(),
                    iconRes = R.drawable.ic_people,
                    rightDetail = { PremiumPlanPill(modifier = Modifier.wrapContentWidth()) }
                )
            } else {
                Header(
                    headline = stringResource(R.string.my_system_multiuser_row),
                    description = systemAccessInfo.multiUserSubtitle?.value?.toString(),
                    iconRes = R.drawable.ic_people,
                    hasNavigationIcon = true
                )
            }
        },
        content = {
            Section {
                Row(
                    title = "NEED COPY",
                    body = null,
                    onClick = null,
                    pillUse = null,
                    pillText = null,
                )
            }
        },
        onClick = onClick
    )
}

/** The pill that marks a premium plan feature. */
@Composable
private fun PremiumPlanPill(modifier: Modifier = Modifier) {
    // The caller's modifier is passed straight through, so MultiUser's wrapContentWidth keeps the
    // pill at its natural width inside the header slot.
    Pill(text = stringResource(R.string.premium_feature), use = Use.Upsell, modifier = modifier)
}
