/*
 * Renders a guidance page shown before a profile photo is added: a title, body text, numbered
 * tips, a full-width illustration, an optional note with a settings link, and a pair of action
 * buttons. The public overload reads the view model, reports the screen view once and routes
 * system back to its caller. It then passes plain booleans and callbacks to the internal overload,
 * which builds the layout and is what the previews call. Two flags shape the page:
 * showProfileSelfie picks which buttons appear and isAiQaEnabled decides whether the settings note
 * is shown.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point, with the view model resolved through Koin unless one is passed in.
 * isAiQaEnabled comes from the collected uiState, while showProfileSelfie is read straight off the
 * view model property.
 */
@Composable
fun PhotoUploadGuidanceScreen(
    modifier: Modifier = Modifier,
    viewModel: ProfileUploadGuidanceViewModel = koinViewModel(),
    onTakePhoto: () -> Unit,
    onViewSettingsClicked: () -> Unit,
    onSelectPhoto: () -> Unit,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // this function.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so screenViewed runs when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.screenViewed()
    }

    // Takes over the system back gesture for as long as this screen is composed and sends it to
    // onBackClicked, separate from the toolbar's close action.
    BackHandler {
        onBackClicked()
    }

    // onSkip and onCloseClicked both receive onCloseClicked, so the skip button and the toolbar
    // navigation icon do the same thing.
    PhotoUploadGuidanceScreen(
        modifier = modifier,
        showProfileSelfie = viewModel.showProfileSelfie,
        onTakePhoto = onTakePhoto,
        onSelectPhoto = onSelectPhoto,
        onViewSettingsClicked = onViewSettingsClicked,
        onSkip = onCloseClicked,
        onCloseClicked = onCloseClicked,
        isAiQaEnabled = state.isAiQaEnabled,
    )
}

/**
 * Stateless overload that holds no state of its own, so previews can drive it with fixed values.
 */
@Composable
internal fun PhotoUploadGuidanceScreen(
    modifier: Modifier = Modifier,
    showProfileSelfie: Boolean,
    onTakePhoto: () -> Unit,
    onSelectPhoto: () -> Unit,
    onViewSettingsClicked: () -> Unit,
    onSkip: () -> Unit,
    onCloseClicked: () -> Unit,
    isAiQaEnabled: Boolean,
) {
    // Scaffold padding values are applied to the column so the scrolling content starts below the
    // top bar.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.upload_photo_guidance_toolbar),
                hasNavigationIcon = true,
                onNavigationIconClick = onCloseClicked
            )
        },
        containerColor = SsTheme.colors.bgPage
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Text sections and buttons share the horizontal page padding; the image spans the full width
            val horizontalPadding = Modifier.padding(horizontal = SsTheme.spacing.m)

            PhotoUploadGuidanceContent(horizontalPadding)

            // A null contentDescription marks the illustration as decorative for accessibility
            // services. Inside the vertically scrolling column the height is unbounded, so
            // FillWidth scales the image to the full width and keeps its aspect ratio.
            Image(
                painter = painterResource(R.drawable.il_familiar_face_photo_requirements),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
            )

            // The note and its View settings link are added only when isAiQaEnabled is true;
            // otherwise the buttons follow the image directly.
            if (isAiQaEnabled) {
                PhotoUploadGuidanceBottomContent(
                    modifier = horizontalPadding,
                    onViewSettingsClicked = onViewSettingsClicked
                )
            }

            Spacer(Modifier.weight(1f))

            // The arguments are positional and match the parameter order: modifier, onTakePhoto,
            // onSelectPhoto, onSkip, showProfileSelfie.
            PhotoUploadGuidanceButton(horizontalPadding, onTakePhoto, onSelectPhoto, onSkip, showProfileSelfie)
        }
    }
}

/**
 * The caller's modifier carries the horizontal page padding, and top spacing is added on top of
 * it.
 */
@Composable
fun PhotoUploadGuidanceBottomContent(
    modifier: Modifier = Modifier,
    onViewSettingsClicked: () -> Unit,
) {
    Column(
        modifier = modifier.padding(top = SsTheme.spacing.m),
    ) {
        BodyMediumText(stringResource(R.string.profiles_upload_improveAI_text))

        // align is available because this call sits in the Column scope, and it centres only the
        // link while the body text stays start-aligned.
        Link(
            text = stringResource(R.string.view_settings),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            onClick = onViewSettingsClicked
        )
    }
}


/**
 * Stacks the headline, body, a large spacer and the tip list in one padded column.
 */
@Composable
private fun PhotoUploadGuidanceContent(
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        HeadlineLargeText(
            text = stringResource(R.string.upload_photo_guidance_title)
        )

        BodyLargeText(
            text = stringResource(R.string.upload_photo_guidance_body)
        )

        Spacer(modifier = Modifier.height(SsTheme.spacing.l))

        val tips = stringArrayResource(R.array.upload_photo_guidance_tips)

        // Numbers start at 1, so the first tip shows as 1. An empty array adds no list items.
        tips.forEachIndexed { index, tip ->
            BulletListItem(body = tip, number = index + 1)
        }
    }
}

/**
 * With showProfileSelfie true, take photo is primary and select photo is secondary. With it false,
 * select photo becomes primary and a dismiss button calling onSkip takes the secondary slot.
 * Select photo appears in both cases, while take photo and skip each appear in only one.
 */
@Composable
private fun PhotoUploadGuidanceButton(
    modifier: Modifier,
    onTakePhoto: () -> Unit,
    onSelectPhoto: () -> Unit,
    onSkip: () -> Unit,
    showProfileSelfie: Boolean,
) {
    ButtonGroup(
        modifier = modifier,
    ) {
        if (showProfileSelfie) {
            Button(
                text = stringResource(R.string.upload_photo_guidance_primary),
                onClick = onTakePhoto,
                hierarchy = Button.Hierarchy.Primary,
            )

            Button(
                text = stringResource(R.string.upload_photo_guidance_secondary),
                onClick = onSelectPhoto,
                hierarchy = Button.Hierarchy.Secondary,
            )
        } else {
            Button(
                text = stringResource(R.string.upload_photo_guidance_secondary),
                onClick = onSelectPhoto,
                hierarchy = Button.Hierarchy.Primary,
            )

            Button(
                text = stringResource(R.string.upload_photo_guidance_dismiss),
                onClick = onSkip,
                hierarchy = Button.Hierarchy.Secondary,
            )
        }
    }
}

/**
 * Preview of the selfie variant with the settings note shown.
 */
@Preview(showBackground = true)
@Composable
private fun PhotoUploadGuidanceScreenPreview() {
    SsTheme {
        PhotoUploadGuidanceScreen(
            modifier = Modifier,
            showProfileSelfie = true,
            onSelectPhoto = {},
            onTakePhoto = {},
            onViewSettingsClicked = {},
            onSkip = {},
            onCloseClicked = {},
            isAiQaEnabled = true,
        )
    }
}

/**
 * Preview of the variant without a selfie, where select photo is primary and the dismiss button
 * appears.
 */
@Preview(showBackground = true)
@Composable
private fun PhotoUploadGuidanceScreenWithoutSelfiePreview() {
    SsTheme {
        PhotoUploadGuidanceScreen(
            modifier = Modifier,
            showProfileSelfie = false,
            onSelectPhoto = {},
            onTakePhoto = {},
            onViewSettingsClicked = {},
            onSkip = {},
            onCloseClicked = {},
            isAiQaEnabled = true,
        )
    }
}
