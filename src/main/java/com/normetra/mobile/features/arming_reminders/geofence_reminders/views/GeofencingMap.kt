/*
 * Draws a fixed, view-only Google map centred on the given coordinates, with a marker and three
 * concentric translucent circles. The map style is chosen once from the app theme setting and the
 * system dark mode. The camera and marker states are created once and then moved by an effect
 * whenever the coordinates change. All gestures and map controls are turned off, so the map only
 * displays the location and cannot be explored.
 */
package com.normetra.mobile.features.arming_reminders.geofence_reminders.views

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme

// Camera
private const val MAP_BEARING = 15.0f
/**
 * Zoom, tilt and bearing are shared by the initial camera and by every later move, so the view
 * looks the same after the coordinates change.
 */
private const val MAP_TILT = 15.0f
private const val MAP_ZOOM = 15.0f

// Shapes and transparency

private const val MAP_OUTER_CIRCLE_RADIUS = 450.0
/**
 * Radii are in metres around the same centre, so the rings form bands of 450 to 300, 300 to 100,
 * and 100 to 0 metres.
 */
private const val MAP_MIDDLE_CIRCLE_RADIUS = 300.0
private const val MAP_INNER_CIRCLE_RADIUS = 100.0

/**
 * Opacity rises toward the centre, and the fills overlap, so the inner 100 metres shows all three
 * layers stacked and looks darkest.
 */
private const val MAP_OUTER_ALPHA = 0.3f
private const val MAP_MIDDLE_ALPHA = 0.4f
private const val MAP_INNER_ALPHA = 0.5f

@Composable
fun GeofencingMap(
    modifier: Modifier = Modifier,
    coordinates: LatLng,
) {

    val context = LocalContext.current
    val isSystemInDarkTheme = isSystemInDarkTheme()

    // With no keys, remember computes the style only on first composition. A later change to the
    // theme setting or the system mode does not restyle a map that is already shown.
    val mapProperties = remember {
        MapProperties(
            mapStyleOptions = when {

                // Render the light version of the map for
                // users with the light theme selected
                SsTheme.themeConfig == AppThemeConfig.LIGHT -> {
                    // A null style gives the default light map.
                    null
                }

                // Render the dark version of the map for
                // users with the dark theme selected
                SsTheme.themeConfig == AppThemeConfig.DARK -> {
                    MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_google_map)
                }
                // Follow the system setting when it is dark
                SsTheme.themeConfig == AppThemeConfig.FOLLOW_SYSTEM && isSystemInDarkTheme -> {
                    // FOLLOW_SYSTEM in light mode falls through to the else branch and gets the
                    // light map.
                    MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_google_map)
                }
                // Otherwise render the light version of the map
                else -> {
                    null
                }
            },
        )
    }

    // This block sets the position only when the state is first created; later coordinates reach
    // the camera through the effect below.
    val cameraPositionState = rememberCameraPositionState {
        this.position = CameraPosition(
            coordinates,
            // Zoom level, tilt, bearing
            MAP_ZOOM, MAP_TILT, MAP_BEARING,
        )
    }

    // The marker and camera states are remembered once and moved below whenever coordinates
    // change, so they follow the circles to the new location.
    val markerState = rememberMarkerState(position = coordinates)

    // Keyed on coordinates, so it runs once at start and again for each new value, jumping the
    // camera without animation.
    LaunchedEffect(coordinates) {
        cameraPositionState.position = CameraPosition(
            coordinates,
            MAP_ZOOM, MAP_TILT, MAP_BEARING,
        )
        markerState.position = coordinates
    }

    // Every gesture is disabled here, so the user cannot pan away from the marked area.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(
            // Buttons and other interactive UI components
            compassEnabled = false,
            indoorLevelPickerEnabled = false,
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            rotationGesturesEnabled = false,
            scrollGesturesEnabled = false,
            scrollGesturesEnabledDuringRotateOrZoom = false,
            tiltGesturesEnabled = false,
            zoomControlsEnabled = false,
            zoomGesturesEnabled = false,
        ),
        properties = mapProperties,

        ) {

        Marker(state = markerState)

        // Each circle uses the theme's info surface colour with its own alpha, no visible stroke,
        // and the same centre as the marker.
        Circle(
            center = coordinates,
            fillColor = SsTheme.colors.bgSurfaceInfo.copy(alpha = MAP_OUTER_ALPHA),
            radius = MAP_OUTER_CIRCLE_RADIUS,
            strokeColor = Color.Transparent,
        )

        Circle(
            center = coordinates,
            fillColor = SsTheme.colors.bgSurfaceInfo.copy(alpha = MAP_MIDDLE_ALPHA),
            radius = MAP_MIDDLE_CIRCLE_RADIUS,
            strokeColor = Color.Transparent,
        )

        Circle(
            center = coordinates,
            fillColor = SsTheme.colors.bgSurfaceInfo.copy(alpha = MAP_INNER_ALPHA),
            radius = MAP_INNER_CIRCLE_RADIUS,
            strokeColor = Color.Transparent,
        )
    }
}
