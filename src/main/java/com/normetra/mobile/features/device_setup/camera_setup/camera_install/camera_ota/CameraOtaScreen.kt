/*
 * Shows the camera firmware-update step of camera setup. It starts the view model's check for the
 * given uuid, collects its UiState, and turns the current otaStage into a headline, body text, a
 * progress bar, an optional Next button and a body chosen by bodyContent. Stage changes also
 * trigger side effects: a timeout or pending-low-battery stage logs an error and calls
 * onNextClick, and completion vibrates the phone briefly. The close icon reports an event name
 * chosen by stage. The video body plays through an injected ExoPlayer, which is released when the
 * video leaves composition.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import android.content.Context
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.DeterminateProgressBar
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.contentful.ui.ContentfulCarousel
import com.normetra.mobile.data.models.extensions.isDoorbell
import com.normetra.mobile.network.extensions.isTrue
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import timber.log.Timber
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.contentful.R as ContentfulR

@Composable
internal fun CameraOtaScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraOtaViewModel = koinViewModel(),
    uuid: String,
    onNextClick: () -> Unit,
    onCloseClick: (eventName: String?) -> Unit
) {
    // Keyed on the view model, so startChecking runs once per view model instance rather than on
    // each recomposition; a new uuid passed to the same instance does not restart it.
    LaunchedEffect(viewModel) { viewModel.startChecking(uuid) }
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on otaStage, so these effects run once per stage change. Recompositions within the
    // same stage do not vibrate or navigate again.
    LaunchedEffect(uiState.value.otaStage) {
        when {
            uiState.value.otaStage in setOf(CameraOtaStage.TimedOut, CameraOtaStage.PendingLowBattery) -> {
                Timber.e("An error occurred during the camera firmware update: ${uiState.value.otaStage}")
                // Both error stages still move the flow forward. Without this the user would stay
                // on a screen whose headline is empty and whose body is null for these stages.
                onNextClick()
            }
            uiState.value.otaStage == CameraOtaStage.Completed -> {
                // getSystemService can return null, and the safe call then skips the vibration;
                // otherwise the phone vibrates once for 500 ms at the default amplitude.
                context.getSystemService(Vibrator::class.java)
                    ?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
    }
    // A disabled callback intercepts nothing, so system back goes to the other registered handlers
    // as usual.
    BackHandler(enabled = false) {}

    // The close lambda reads clickEventName when it is tapped, so it reports the stage shown at
    // that moment.
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasCloseIcon = true,
                onCloseIconClick = { onCloseClick(uiState.clickEventName) }
            )
        }
    ) { innerPadding ->
        val label = uiState.value.label?.getValue()
        val headline = headlineText(uiState.value)
        val body = bodyText(uiState.value)
        CameraFirmwareUpdateContent(
            modifier = Modifier.padding(innerPadding),
            label = label,
            headline = headline,
            body = body,
            progress = uiState.value.progress,
            showNextButton = uiState.value.showNextButton,
            onNextClick = onNextClick,
            bodyContent = uiState.value.bodyContent
        )
    }
}

/**
 * Used only as the close-click event name. It is null for the two error stages, and because the
 * when has no else branch, every stage must have a case here for it to compile.
 */
private val State<UiState>.clickEventName: String?
    get() = when (value.otaStage) {
        CameraOtaStage.Checking -> "FW_OTA_Checking"
        CameraOtaStage.Installing -> "Setup_FWOTA_Installing"
        is CameraOtaStage.Downloading -> "Setup_FWOTA_Downloading"
        CameraOtaStage.Completed -> "Setup_FWOTA_Installed"
        CameraOtaStage.PendingLowBattery,
        CameraOtaStage.TimedOut -> null
    }

@Composable
private fun CameraFirmwareUpdateContent(
    modifier: Modifier = Modifier,
    label: CharSequence?,
    headline: CharSequence,
    body: CharSequence?,
    progress: Float,
    showNextButton: Boolean,
    onNextClick: () -> Unit,
    bodyContent: CameraOtaBodyContent
) {
    Column(
        modifier = modifier.fillMaxHeight()
    ) {
        // Weight 1f gives this column all the height left over, which keeps the Next button group
        // at the bottom of the screen.
        Column(
            modifier = Modifier.weight(weight = 1f),
        ) {
            PageHeadline(
                label = label,
                headline = headline,
                supportingText = body,
                progress = { DeterminateProgressBar(modifier = Modifier.fillMaxWidth(), progress = progress) }
            )
            // The body is chosen by bodyContent, separately from otaStage, so any stage can show
            // any of the four bodies.
            bodyContent.CameraFirmwareUpdateBody()
        }
        if (showNextButton) {
            ButtonGroup {
                Button(text = stringResource(id = R.string.button_text_next), onClick = onNextClick)
            }
        }
    }
}

@Composable
private fun headlineText(uiState: UiState): CharSequence = when (uiState.otaStage) {
    CameraOtaStage.Checking -> charSequenceResource(id = R.string.camera_install_checking_firmware_update_headline)
    CameraOtaStage.Installing -> charSequenceResource(id = R.string.camera_install_installing_firmware_update_headline)
    is CameraOtaStage.Downloading -> charSequenceResource(id = R.string.camera_install_downloading_firmware_update_headline)
    // cameraName is formatted into the headline, and a null name becomes an empty string in the
    // text.
    CameraOtaStage.Completed -> stringResource(id = R.string.camera_install_firmware_up_to_date_headline, uiState.cameraName.orEmpty())
    // These stages show no headline; the stage effect above moves away from the screen for them.
    CameraOtaStage.PendingLowBattery, CameraOtaStage.TimedOut -> ""
}

@Composable
private fun bodyText(uiState: UiState): CharSequence? =
    when (uiState.otaStage) {
        // The doorbell wording is chosen when cameraModel reports isDoorbell. When cameraModel is
        // null, the safe call gives null, which isTrue turns into the Boolean test.
        CameraOtaStage.Checking, CameraOtaStage.Installing, is CameraOtaStage.Downloading -> if (isDoorbellCamera(uiState)) {
            charSequenceResource(id = R.string.camera_install_firmware_doorbell_update_body)
        } else {
            charSequenceResource(id = R.string.camera_install_firmware_update_body)
        }
        CameraOtaStage.Completed -> charSequenceResource(id = R.string.camera_install_firmware_update_complete_body)
        CameraOtaStage.PendingLowBattery, CameraOtaStage.TimedOut -> null
    }

private fun isDoorbellCamera(uiState: UiState) = uiState.cameraModel?.isDoorbell().isTrue()

@Composable
private fun CameraOtaBodyContent.CameraFirmwareUpdateBody() = when (this) {
    is CameraOtaBodyContent.ContentfulCarouselContent -> ContentfulCarousel(
        contentfulCarousel = data,
        modifier = Modifier
            .fillMaxWidth()
            .padding(SsTheme.spacing.m)
    )
    is CameraOtaBodyContent.Video -> CameraFirmwareUpdateVideo(videoUrl)
    CameraOtaBodyContent.PlacementTips -> OlympusFirmwareUpdateTip()
    CameraOtaBodyContent.None -> {}
}

@Composable
private fun CameraFirmwareUpdateVideo(videoUrl: String, exoPlayer: ExoPlayer = koinInject()) {
    // The factory runs only when the view is first created, so a videoUrl that changes later does
    // not reload the player.
    AndroidView(
        factory = { exoPlayer.createPlayerView(it, videoUrl) },
        modifier = Modifier
            .padding(horizontal = SsTheme.spacing.m)
            .aspectRatio(16 / 9f)
    )

    // Releases the player when this video leaves composition or a different exoPlayer instance is
    // passed in.
    DisposableEffect(exoPlayer) {
        onDispose { exoPlayer.release() }
    }
}

/**
 * Sets the media item, prepares it and starts playback as soon as it is ready, with no repeat. It
 * then binds the player to a view inflated from the contentful layout.
 */
private fun ExoPlayer.createPlayerView(context: Context, videoUrl: String): PlayerView {
    val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
    val playerView = LayoutInflater.from(context)
        .inflate(ContentfulR.layout.contentful_video_player, null, false) as PlayerView
    setMediaItem(mediaItem)
    prepare()
    playWhenReady = true
    repeatMode = Player.REPEAT_MODE_OFF
    return playerView.apply {
        player = this@createPlayerView
        useController = true
        // requireViewById throws if the layout has no view with this id, and the same holds for
        // the mute button.
        requireViewById<ImageButton>(ContentfulR.id.expand_button).visibility = View.GONE
        setupMuteButton(this@createPlayerView)
    }
}

private fun PlayerView.setupMuteButton(exoPlayer: ExoPlayer) {
    requireViewById<ImageButton>(ContentfulR.id.mute_button).apply {
        // The muted flag lives only in this listener and starts false, whatever the player's
        // volume is. The first tap sets the volume to 0 and shows the volume-off icon, and each
        // later tap toggles both back and forth.
        var muted = false
        setOnClickListener {
            muted = !muted
            exoPlayer.volume = if (muted) 0f else 1f
            val drawableId = if (muted) ComposeUiR.drawable.ic_volume_off else ComposeUiR.drawable.ic_volume_high
            setImageResource(drawableId)
        }
    }
}

@Composable
private fun OlympusFirmwareUpdateTip() {
    // One padding modifier keeps the tip card's horizontal margins in line with the video and
    // carousel bodies.
    val modifier = Modifier.padding(horizontal = SsTheme.spacing.m)
    val tipsLabel = stringResource(R.string.camera_install_firmware_update_olympus_tip_label)
    val tipsTitle = stringResource(R.string.camera_install_firmware_update_olympus_tip_title)
    val tipsBody = stringResource(R.string.camera_install_firmware_update_olympus_tip_text)
    InformationCard(
        modifier = modifier,
        title = tipsTitle,
        pillText = tipsLabel,
        tipText = tipsBody
    )
}
