/*
 * Shows the AI detections of one recorded event as a vertical list, one row per detection with a
 * title, a wall-clock time and a thumbnail. The public entry point passes its arguments to a
 * private list, which builds a remembered LazyListScope block that emits one keyed item per
 * detection. Each item picks its title, image and optional face menu by detection subtype. Its
 * time is the event timestamp plus the detection's ptsSeconds. A row is highlighted when its
 * tracked object id matches the selected one, and clicks are reported back together with the
 * enclosing event.
 */
package com.normetra.mobile.features.media.video.recorded_history

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.ImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleSmallText
import com.normetra.mobile.data.models.extensions.pcsTimestamp
import com.normetra.mobile.features.media.video.recorded_player.PcsMetadataDetection
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.koin.compose.koinInject

/**
 * Side length of the box that holds the face menu button next to the thumbnail.
 */
private val IconSize = 32.dp
private val ClipCornerRadius = 4.dp
/**
 * ClipWidth and ClipHeight size the thumbnail area of each row. When a menu icon shares that area,
 * ClipHeight is also used as the thumbnail width, so the image becomes an 80 by 80 square.
 */
private val ClipWidth = 140.dp
private val ClipHeight = 80.dp

/**
 * Forwards every argument unchanged to the private list. When no state is passed, scroll position
 * comes from a LazyListState remembered at this call site.
 */
@Composable
fun RecordedAiDetectionClipList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    event: Event,
    detections: List<PcsMetadataDetection>,
    userIsAccountOwner: Boolean,
    onRemoveProfileClicked: (profile: Profile, event: PcsTrackedObject) -> Unit,
    onAddProfileClicked: (event: PcsTrackedObject) -> Unit,
    onClipClick: (event: Event, trackedObject: PcsTrackedObject) -> Unit,
    imagePath: (imagePath: String?) -> Uri?,
    selectedEvent: PcsTrackedObject?
) {
    CameraAiEventDetectionList(
        modifier = modifier,
        event = event,
        detections = detections,
        userIsAccountOwner = userIsAccountOwner,
        state = state,
        onRemoveProfileClicked = onRemoveProfileClicked,
        onAddProfileClicked = onAddProfileClicked,
        onClipClick = onClipClick,
        imagePath = imagePath,
        selectedEvent = selectedEvent
    )
}

@Composable
private fun CameraAiEventDetectionList(
    modifier: Modifier,
    event: Event,
    detections: List<PcsMetadataDetection>,
    userIsAccountOwner: Boolean,
    state: LazyListState = rememberLazyListState(),
    onRemoveProfileClicked: (profile: Profile, event: PcsTrackedObject) -> Unit,
    onAddProfileClicked: (event: PcsTrackedObject) -> Unit,
    onClipClick: (event: Event, trackedObject: PcsTrackedObject) -> Unit,
    imagePath: (imagePath: String?) -> Uri?,
    selectedEvent: PcsTrackedObject?
) {
    // The item block is remembered and keyed on every input it captures, so LazyColumn gets the
    // same lambda across recompositions until one of them changes. Leaving any input out of the
    // keys would keep a stale value captured in the block.
    val content: LazyListScope.() -> Unit = remember(
        detections,
        userIsAccountOwner,
        imagePath,
        event,
        onRemoveProfileClicked,
        onAddProfileClicked,
        onClipClick,
        selectedEvent
    ) {
        {
            // The click callback is wrapped here to bind the current event, so individual items
            // only need to pass their tracked object.
            cameraAiEvent(
                detections = detections,
                userIsAccountOwner = userIsAccountOwner,
                imagePath = imagePath,
                timestamp = event.pcsTimestamp,
                onRemoveProfileClicked = onRemoveProfileClicked,
                onAddProfileClicked = onAddProfileClicked,
                onClipClick = { trackedObject -> onClipClick(event, trackedObject) },
                selectedEvent = selectedEvent
            )
        }
    }

    LazyColumn(
        modifier = modifier,
        state = state,
        content = content
    )
}

private fun LazyListScope.cameraAiEvent(
    detections: List<PcsMetadataDetection>,
    userIsAccountOwner: Boolean,
    imagePath: (imagePath: String?) -> Uri?,
    timestamp: Instant,
    onRemoveProfileClicked: (profile: Profile, event: PcsTrackedObject) -> Unit,
    onAddProfileClicked: (event: PcsTrackedObject) -> Unit,
    onClipClick: (trackedObject: PcsTrackedObject) -> Unit,
    selectedEvent: PcsTrackedObject?
) {
    // Items are keyed by tracked object id, so rows keep their identity when the list changes.
    // LazyColumn requires these keys to be unique within the list.
    items(
        count = detections.size,
        key = { i -> detections[i].trackedObject.id }
    ) { i ->
        val detection = detections[i]
        val trackedObject = detection.trackedObject

        when (detection) {
            is PcsMetadataDetection.Faces -> {
                // The title is a profile name only for the account owner, and only when the
                // profile already has this face or the AI matched it. Any other case, including a
                // null profile or name, falls back to the generic faces string. For example, a
                // non-owner always sees the generic text.
                val title = detection.takeIf { userIsAccountOwner }
                    ?.let { if (it.profileHasFace || it.isMatchedByAI) it.profile?.name else null }
                    ?: stringResource(id = R.string.pcs_recorded_clip_faces)
                // A null ptsSeconds counts as zero, and toLong drops any fraction. For example, an
                // event at 10:00:00 with ptsSeconds 12.7 displays as 10:00:12.
                val body = formatTime(timestamp, trackedObject.ptsSeconds?.toLong() ?: 0L)
                // No face thumbnail is requested for users who are not the account owner.
                val image = if (userIsAccountOwner) imagePath(trackedObject.imagePath) else null
                val isSelected = trackedObject.id == selectedEvent?.id

                // A face row always gets a non-null icon lambda, so its thumbnail is always
                // narrowed to a square. This holds even for non-owners, whose menu draws nothing.
                PcsDetectionItem(
                    title = title,
                    body = body,
                    imagePath = image,
                    icon = cameraAiEventFaceMenu(
                        userIsAccountOwner = userIsAccountOwner,
                        detection = detection,
                        onRemoveProfileClicked = onRemoveProfileClicked,
                        trackedObject = trackedObject,
                        onAddProfileClicked = onAddProfileClicked
                    ),
                    isSelected = isSelected,
                    onClipClick = remember(onClipClick, trackedObject) { { onClipClick(trackedObject) } }
                )
            }

            is PcsMetadataDetection.Moves -> {
                // Motion rows use a fixed title and load the image for every user. With no menu
                // icon, the thumbnail takes the full ClipWidth.
                val title = stringResource(id = R.string.pcs_recorded_clip_moves)
                val body = formatTime(timestamp, trackedObject.ptsSeconds?.toLong() ?: 0L)
                val image = imagePath(trackedObject.imagePath)
                val isSelected = trackedObject.id == selectedEvent?.id

                PcsDetectionItem(
                    title = title,
                    body = body,
                    imagePath = image,
                    icon = null,
                    isSelected = isSelected,
                    onClipClick = remember(onClipClick, trackedObject) { { onClipClick(trackedObject) } }
                )
            }

            is PcsMetadataDetection.Tracks -> {
                // The title is the profile name only when the tracked object has a personId and
                // the profile has a name. Otherwise it is the tracks string.
                val title = trackedObject.takeUnless { it.personId == null }
                    ?.let { detection.profile?.name ?: stringResource(id = R.string.pcs_recorded_clip_tracks) }
                    ?: stringResource(id = R.string.pcs_recorded_clip_tracks)
                val body = formatTime(timestamp, trackedObject.ptsSeconds?.toLong() ?: 0L)
                val image = imagePath(trackedObject.imagePath)
                val isSelected = trackedObject.id == selectedEvent?.id

                PcsDetectionItem(
                    title = title,
                    body = body,
                    imagePath = image,
                    icon = null,
                    isSelected = isSelected,
                    onClipClick = remember(onClipClick, trackedObject) { { onClipClick(trackedObject) } }
                )
            }
        }
    }
}

// Draws a vertical bar along the start edge when the clip is selected.
private fun Modifier.clipSelected(
    isSelected: Boolean,
    borderWidth: Float,
    color: Color
): Modifier {
    // The line is centred at half the stroke width, so the stroke covers x from 0 to borderWidth
    // and stays inside the row. It is drawn after the content, so it sits on top. For example, 3dp
    // at density 3 gives 9px, centred at x = 4.5.
    return if (isSelected) {
        drawWithContent {
            drawContent()
            val startOffset = borderWidth / 2f
            drawLine(
                color = color,
                start = Offset(startOffset, 0f),
                end = Offset(startOffset, size.height),
                strokeWidth = borderWidth
            )
        }
    } else {
        // Unselected rows get the receiver back unchanged, so no draw modifier is added.
        this
    }
}

@Composable
private fun PcsDetectionItem(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    imagePath: Uri?,
    icon: @Composable (() -> Unit)?,
    isSelected: Boolean,
    onClipClick: () -> Unit
) {
    // The selected colour is used for both the title text and the start-edge bar.
    val color: Color = if (isSelected) SsTheme.colors.textOdm else SsTheme.colors.textPrimary
    val background = if (isSelected) {
        // A selected row gets a 10 percent alpha tint of the fixed white shape colour.
        SsTheme.colors.shapeWhiteFixed.copy(alpha = .10f)
    } else {
        // An Unspecified colour makes the background modifier draw nothing for unselected rows.
        Color.Unspecified
    }

    val density = LocalDensity.current
    // The bar width is converted from 3dp to pixels because drawLine works in pixels.
    val density3 = with(density) { 3.dp.toPx() }
    // The background is applied before clickable and the bar, and the bar is drawn over the whole
    // row's content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(background)
            .clickable { onClipClick() }
            .clipSelected(
                isSelected = isSelected,
                borderWidth = density3,
                color = color
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A padded empty Spacer gives a fixed leading gap before the text.
        Spacer(Modifier.padding(start = SsTheme.spacing.s))

        // The text column takes the weight, so it absorbs whatever width the fixed-size thumbnail
        // area leaves.
        PcsDetectionTextContent(
            modifier = Modifier
                .padding(vertical = SsTheme.spacing.s)
                .weight(1F),
            title = title,
            body = body,
            bodyColor = SsTheme.colors.textSecondary,
            titleColor = color
        )

        Spacer(Modifier.padding(start = SsTheme.spacing.s))

        // Padding is applied before height and width, so it sits outside the ClipWidth by
        // ClipHeight area that holds the thumbnail and any icon.
        Row(
            modifier = Modifier
                .padding(horizontal = SsTheme.spacing.s, vertical = SsTheme.spacing.xs)
                .height(ClipHeight)
                .width(ClipWidth),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PcsDetectionClip(
                image = imagePath,
                hasIcon = icon != null
            )

            if (icon != null) {
                // The icon is tinted through LocalContentColor, which Material3 Icon reads as its
                // default tint.
                CompositionLocalProvider(LocalContentColor provides SsTheme.colors.shapeWhiteFixed) {
                    Box(
                        modifier = Modifier
                            .padding(
                                start = SsTheme.spacing.s,
                                end = SsTheme.spacing.xs
                            )
                            .size(IconSize),
                        contentAlignment = Alignment.TopStart
                    ) {
                        icon()
                    }
                }
            }
        }
    }
}

@Composable
private fun PcsDetectionClip(
    modifier: Modifier = Modifier,
    image: Uri?,
    hasIcon: Boolean
) {
    val density = LocalDensity.current
    // The corner radius is given to Coil in pixels, so it is converted from dp with the current
    // density.
    val corners = RoundedCornersTransformation(
        with(density) { ClipCornerRadius.toPx() }
    )

    // This size modifier is reused for the error placeholder, so a failed load keeps the same
    // footprint as a loaded image.
    val size = Modifier
        .height(ClipHeight)
        .width(if (hasIcon) ClipHeight else ClipWidth)

    val context = LocalContext.current
    // Disk caching is disabled for these thumbnails, so they are fetched again rather than read
    // from disk.
    val request = ImageRequest.Builder(context)
        .data(image)
        .diskCachePolicy(CachePolicy.DISABLED)
        .transformations(corners)
        .build()

    // The image loader is resolved from Koin by the outdoor monitoring qualifier, not the app
    // default. The loaded image is scaled to fill the width.
    val imageLoader = koinInject<ImageLoader>(OUTDOOR_MONITORING_IMAGE_LOADER)
    SubcomposeAsyncImage(
        modifier = modifier.then(size),
        model = request,
        contentDescription = null,
        imageLoader = imageLoader,
        success = { SubcomposeAsyncImageContent() },
        error = { Box(modifier = size.background(SsTheme.colors.bgIllustration)) },
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Adds the offset to the event instant and formats it in the device's zone and locale on a 12-hour
 * clock. For example, 13:05:09 local time with an offset of 0 prints as "1:05:09 PM" in an English
 * locale.
 */
private fun formatTime(eventTimestamp: Instant, ptsSecond: Long) =
    eventTimestamp
        .plusSeconds(ptsSecond)
        .let { instant ->
            val formatter = DateTimeFormatter.ofPattern("h:mm:ss a", Locale.getDefault())
            // ZoneOffset.systemDefault is the ZoneId static inherited by ZoneOffset, so it returns
            // the device time zone, daylight saving included.
            LocalDateTime.ofInstant(instant, ZoneOffset.systemDefault())
                .format(formatter)
        }

@Composable
private fun PcsDetectionTextContent(
    modifier: Modifier,
    title: String,
    body: String,
    bodyColor: Color,
    titleColor: Color
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title uses the caller's colour, which changes with selection. The body always uses
        // the secondary text colour.
        TitleSmallText(
            text = title,
            color = titleColor
        )
        // An extra-extra-small spacing separates the title from the time.
        Spacer(modifier = Modifier.size(SsTheme.spacing.xxs))
        BodyMediumText(
            text = body,
            color = bodyColor
        )
    }
}

/**
 * Only the account owner gets a button: remove when the profile already has this face, add
 * otherwise. Non-owners get no button at all.
 */
private fun cameraAiEventFaceMenu(
    userIsAccountOwner: Boolean,
    detection: PcsMetadataDetection,
    onRemoveProfileClicked: (Profile, PcsTrackedObject) -> Unit,
    trackedObject: PcsTrackedObject,
    onAddProfileClicked: (PcsTrackedObject) -> Unit,
): @Composable () -> Unit = {
    if (userIsAccountOwner) {
        // The cast assumes a Faces detection and throws ClassCastException for any other subtype.
        // Only the Faces branch calls this menu.
        val faces = detection as PcsMetadataDetection.Faces
        if (faces.profileHasFace) {
            // The click relies on profile being non-null whenever profileHasFace is true. A null
            // profile here would throw at click time.
            IconButton(onClick = { onRemoveProfileClicked(faces.profile!!, trackedObject) }) {
                Icon(painter = painterResource(id = R.drawable.ic_delete_from_profile), contentDescription = null)
            }
        } else {
            IconButton(onClick = { onAddProfileClicked(trackedObject) }) {
                Icon(painter = painterResource(id = R.drawable.ic_add_profile), contentDescription = null)
            }
        }
    }
}
