/*
 * Holds the two pieces that the four geofence permission flows share.
 * GeofencePermissionContentfulScreen renders the Contentful page that starts at rootId and maps
 * its navigation actions onto four callbacks. OnResumeEffect attaches a lifecycle observer so a
 * flow can check permission state again each time the screen resumes.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation

/**
 * Contentful page of one geofence permission step: back and close go to [onBack] and [onClose],
 * the primary button to [onPrimaryClick] and the secondary button to [onSecondaryClick].
 */
@Composable
internal fun GeofencePermissionContentfulScreen(
    rootId: String,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    ContentfulComposableScreen(
        startingId = rootId,
        modifier = Modifier.fillMaxSize(),
        onNavigationAction = { action ->
            when (action) {
                ContentfulNavigation.Back -> onBack()
                is ContentfulNavigation.Close -> onClose()
                is ContentfulNavigation.Finish -> when (action.source) {
                    ContentfulNavigation.Finish.Source.PrimaryButton -> onPrimaryClick()
                    ContentfulNavigation.Finish.Source.SecondaryButton,
                    ContentfulNavigation.Finish.Source.Skip -> onSecondaryClick()
                    else -> {}
                }
                else -> {}
            }
        },
    )
}

/**
 * Runs [onResume] each time the screen resumes, e.g. on return from the system settings.
 */
@Composable
internal fun OnResumeEffect(onResume: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is built once per lifecycle owner. This holder lets it call the latest lambda
    // after recomposition without being registered again.
    val currentOnResume = rememberUpdatedState(onResume)
    // Keyed on the owner, so a new owner removes the old observer and adds a new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) currentOnResume.value()
        }
        // A lifecycle that is already resumed replays events to a new observer up to its current
        // state, so onResume also runs right after the first composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removed when the composable leaves composition, so the lambda is not called after that.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
