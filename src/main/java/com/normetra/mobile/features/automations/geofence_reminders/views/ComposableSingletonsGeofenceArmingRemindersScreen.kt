/*
 * Defines top-level composable lambdas stored as values: a success animation, two row titles
 * resolved through contentfulString, and a preview. Each value can be passed wherever a
 * `@Composable () -> Unit` slot is expected without redeclaring it. The preview builds a Loaded
 * state around a sample address and renders GeofenceArmingRemindersScreen with that state and
 * three no-op callbacks.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.datastore.geofencing.GeofenceData
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersState
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersUiState
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import kotlin.collections.emptyList

/**
 * The composition loads asynchronously, so composition.value stays null until the raw resource is
 * parsed, and LottieAnimation draws nothing until then. ContentScale.Inside fits the animation
 * within the 160dp square and never scales it up.
 */
internal val animationSuccessState: @Composable () -> Unit = {
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_success_state))
    LottieAnimation(
        composition = composition.value,
        modifier = Modifier.size(160.dp),
        contentScale = ContentScale.Inside,
    )
}

/**
 * Shows a RowTitle whose text is looked up by contentfulString from the given string resource key.
 */
internal val rowTitleFirst: @Composable () -> Unit = {
    RowTitle(contentfulString(R.string.contentful_40TSJY9ByS6nOeU6VQld51))
}

/**
 * Works like rowTitleFirst but with a different string resource key.
 */
internal val rowTitleSecond: @Composable () -> Unit = {
    RowTitle(contentfulString(R.string.contentful_3fItXU4Erj1rMg7XFdJVFC))
}

// Sample loaded state for previewing the screen; all callbacks do nothing.
internal val geofenceArmingRemindersPreview: @Composable () -> Unit = {
    val address = LocationAddress(
        "100 Fake Street",
        "Ste 300",
        "crossing",
        "Boston",
        "",
        "MA",
        "02110",
        SsCountry.US,
        0,
    )
    val data = GeofenceData("LocationId", address, 30.0, 30.0, false, true)
    GeofenceArmingRemindersScreen(
        GeofenceArmingRemindersUiState(GeofenceArmingRemindersState.Loaded(data), emptyList()),
        {},
        {},
        {},
    )
}
