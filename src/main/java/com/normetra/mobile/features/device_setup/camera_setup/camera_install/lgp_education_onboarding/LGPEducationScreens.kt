/*
 * Builds the two Jetpack Compose onboarding screens that introduce intruder intervention and video
 * verification during camera setup. Each screen is a scrolling column with a headline, a tappable
 * video thumbnail, descriptive text, a privacy note with a tappable policy label, three FAQ rows
 * and a pair of action buttons. Navigation is left to the caller: the FAQ rows invoke the lambdas
 * passed in, and the buttons forward to the supplied View.OnClickListeners. The View-based
 * thumbnail and button pair are hosted through AndroidView, and all spacing comes from the two
 * private padding values at the end.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.analytics.educationScreenVideoViewed
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions.InstructionsVideoPlayerActivity
import com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions.InstructionsVideoThumbnail
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.Utility

/**
 * Presents both capabilities on one screen, with a shared description, the video, a titled section
 * for each capability, the privacy note, three FAQ rows and buttons for enabling both or
 * postponing.
 */
@Composable
fun CameraMonitoringCapabilitiesOnBoardingScreen(
    howIsMyPrivacyProtectedClicked : () -> Unit,
    howLiveGuardProtectionWorksFragmentClicked : () -> Unit,
    howLiveGuardProtectionAndVideoWorksFragmentClicked : () -> Unit,
    primaryListener : View.OnClickListener,
    secondaryListener : View.OnClickListener
) {
    // The context is kept because the privacy link's click handler runs outside composition and
    // needs it to open the browser.
    val context = LocalContext.current
    // These strings are resolved here because the AndroidView factory below is not a composable
    // scope and cannot call stringResource itself.
    val videoVerificationPrivacyNote = stringResource(R.string.video_verification_note_camera_capabilities)
    val enableBoth247AndLGPBtn = stringResource(R.string.enable_both_monitoring_capabilities)
    val maybeLaterBtn = stringResource(R.string.maybe_later)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        HeadlineLargeText(text = stringResource(R.string.camera_monitoring_capabilities))
        Spacer(modifier = Modifier.padding(vertical = headerVerticalPadding))
        BodyLargeText(text = stringResource(R.string.camera_monitoring_capabilities_description))

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        LGPVideo()

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        TitleBodySection(R.string.intruder_intervention_24_7, R.string.lgp_description)

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        TitleBodySection(R.string.video_verification, R.string.video_verification_description)

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        PrivacyPolicyText(context, videoVerificationPrivacyNote)

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        HorizontalDivider()
        HowIsMyPrivacyProtectedFAQ(howIsMyPrivacyProtectedClicked)
        HorizontalDivider()
        HowDoesLGPWorkDuringAlarmFAQ(howLiveGuardProtectionWorksFragmentClicked)
        HorizontalDivider()
        // The third callback opens the row on how the two capabilities combine, while the other
        // screen routes the same parameter to a different row.
        HowDoesThisCapabilitiesWorkTogether(howLiveGuardProtectionAndVideoWorksFragmentClicked)
        HorizontalDivider()

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        // The factory runs only when the view is first created, and no update block is given, so
        // the button texts and listeners captured here are applied once; later recompositions do
        // not push new values into the view.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth(),
            factory = { mContext ->
                VerticalActionButtons(mContext).apply {
                    setPrimaryButtonText(enableBoth247AndLGPBtn)
                    setPrimaryButtonVisibility(View.VISIBLE)
                    setPrimaryButtonOnClickListener(primaryListener)
                    setSecondaryButtonText(maybeLaterBtn)
                    setSecondaryButtonStyle(SsButtonStyle.SECONDARY)
                    setSecondaryButtonVisibility(View.VISIBLE)
                    setSecondaryButtonOnClickListener(secondaryListener)
                }
            },
        )
    }
}

/**
 * Hosts the View-based thumbnail without its label. A tap first records the video-viewed analytics
 * event, then builds the player intent and starts it with the thumbnail's own context.
 */
@Composable
private fun LGPVideo() {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            val video = InstructionsVideoThumbnail(context)
            video.apply {
                setLabelVisibility(false)
                setThumbnail(R.drawable.il_lgp_education_video_thumbnail)
                setOnClickListener {
                    educationScreenVideoViewed()
                    val intent = InstructionsVideoPlayerActivity.create(
                        context, "https://video.vendor.example/mobile/live_guard_protection_onboarding.mp4"
                    )
                    context.startActivity(intent)
                }
            }
        }
    )
}

/**
 * Single-capability variant: the intruder intervention headline, the video directly under the
 * header, one description body, its own privacy note and button label, and a third FAQ row on how
 * the feature works with video.
 */
@Composable
fun LiveGuardProtectionOnBoardingScreen(
    howIsMyPrivacyProtectedClicked : () -> Unit,
    howLiveGuardProtectionWorksFragmentClicked : () -> Unit,
    howLiveGuardProtectionAndVideoWorksFragmentClicked : () -> Unit,
    primaryListener : View.OnClickListener,
    secondaryListener : View.OnClickListener
    ) {
    val context = LocalContext.current
    // This is a different note string from the combined screen, but the policy label must still
    // occur inside it for the link styling and click range to fall on the label.
    val videoVerificationPrivacyNote = stringResource(R.string.video_verification_note_lgp)
    val enable247AndLGPBtn = stringResource(R.string.enable_24_7_intruder_intervention)
    val maybeLaterBtn = stringResource(R.string.maybe_later)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
    ) {
        HeadlineLargeText(text = stringResource(R.string.intruder_intervention_24_7))
        Spacer(modifier = Modifier.padding(vertical = headerVerticalPadding))

        LGPVideo()
        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))

        BodyLargeText(text = stringResource(R.string.lgp_description))
        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))

        PrivacyPolicyText(context = context, videoVerificationPrivacyNote)

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        HorizontalDivider()
        HowIsMyPrivacyProtectedFAQ(howIsMyPrivacyProtectedClicked)
        HorizontalDivider()
        HowDoesLGPWorkDuringAlarmFAQ(howLiveGuardProtectionWorksFragmentClicked)
        HorizontalDivider()
        HowDoesLGPAndVideoWork(howLiveGuardProtectionAndVideoWorksFragmentClicked)
        HorizontalDivider()

        Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
        AndroidView(
            modifier = Modifier
                .fillMaxWidth(),
            factory = { mContext ->
                VerticalActionButtons(mContext).apply {
                    setPrimaryButtonText(enable247AndLGPBtn)
                    setPrimaryButtonVisibility(View.VISIBLE)
                    setPrimaryButtonOnClickListener(primaryListener)
                    setSecondaryButtonText(maybeLaterBtn)
                    setSecondaryButtonStyle(SsButtonStyle.SECONDARY)
                    setSecondaryButtonVisibility(View.VISIBLE)
                    setSecondaryButtonOnClickListener(secondaryListener)
                }
            },
        )
    }
}

/**
 * The FAQ wrappers each render a RowComponent with a title and description string and call the
 * caller's lambda on tap, holding no state of their own.
 */
@Composable
private fun HowDoesLGPWorkDuringAlarmFAQ(navigateToHowLiveGuardProtectionWorksFragment : () -> Unit) {
    RowComponent(
        title = { Text(text = stringResource(id = R.string.how_does_live_guard_protection_work_during_an_alarm)) },
        description = stringResource(id = R.string.how_live_guard_protection_works_visual_first_desc),
        onClick = { navigateToHowLiveGuardProtectionWorksFragment() },
    )
}

@Composable
private fun HowIsMyPrivacyProtectedFAQ(navigateToHowWeProtectYourPrivacyFragment : () -> Unit) {
    RowComponent(
        title = { Text(text = stringResource(id = R.string.how_is_my_privacy_protected)) },
        description = stringResource(id = R.string.how_is_my_privacy_protected_desc),
        onClick = { navigateToHowWeProtectYourPrivacyFragment() },
    )
}

@Composable
private fun HowDoesLGPAndVideoWork(navigateToHowDoesLGPAndVideoWork : () -> Unit) {
    RowComponent(
        title = { Text(text = stringResource(id = R.string.how_does_lgp_and_video_work)) },
        description = stringResource(id = R.string.how_lgp_and_video_works_visual_first_desc),
        onClick = { navigateToHowDoesLGPAndVideoWork() },
    )
}

/**
 * This row is public, unlike the other FAQ wrappers, but it works the same way: a fixed title and
 * description with the caller's lambda as the tap action.
 */
@Composable
fun HowDoesThisCapabilitiesWorkTogether(howLiveGuardProtectionAndVideoWorksFragmentClicked : () -> Unit) {
    RowComponent(
        title = { Text(text = stringResource(id = R.string.how_do_these_capabilities_work_together)) },
        description = stringResource(id = R.string.how_24_7_and_video_verification_works_together_desc),
        onClick = { howLiveGuardProtectionAndVideoWorksFragmentClicked() },
    )
}

/**
 * Emits its three children directly into the caller's Column with no container of its own, so they
 * follow the parent's vertical layout.
 */
@Composable
private fun TitleBodySection(@StringRes title: Int, @StringRes body: Int) {
    HeadlineMediumText(text = stringResource(id = title))
    Spacer(modifier = Modifier.padding(vertical = itemsVerticalPadding))
    BodyLargeText(text = stringResource(id = body))
}

/**
 * Renders the note in small body text and makes only the privacy policy label inside it respond to
 * taps.
 */
@Composable
private fun PrivacyPolicyText(context : Context, videoVerificationPrivacyNote : String) {
    val privacyPolicyText = stringResource(R.string.privacy_policy_label)
    // The privacy policy label inside the note is styled as a link and tagged for click handling
    val annotatedString = buildAnnotatedString {
        append(videoVerificationPrivacyNote)
        // The range is the first occurrence of the label found by indexOf. For the note "Read our
        // Privacy Policy." and the label "Privacy Policy", start is 9 and end is 9 + 14 = 23.
        addStyle(
            style = SpanStyle(
                color = SsTheme.colors.linkDefault,
                textDecoration = TextDecoration.Underline
            ),
            start = videoVerificationPrivacyNote.indexOf(privacyPolicyText),
            end = videoVerificationPrivacyNote.indexOf(privacyPolicyText) + privacyPolicyText.length
        )
        // The annotation only marks the clickable range. Its value is never read, because the
        // click handler only checks that some "URL" annotation covers the tapped offset.
        addStringAnnotation(
            tag = "URL",
            annotation = "",
            start = videoVerificationPrivacyNote.indexOf(privacyPolicyText),
            end = videoVerificationPrivacyNote.indexOf(privacyPolicyText) + privacyPolicyText.length
        )
    }
    // onClick receives the tapped character offset. Querying with start and end both set to that
    // offset returns the annotations whose range contains it, so taps outside the label return an
    // empty list and do nothing.
    ClickableText(
        text = annotatedString,
        style = SsTheme.typography.bodySmall.copy(color = SsTheme.colors.textPrimary),
        onClick = {
            annotatedString.getStringAnnotations(
                tag = "URL",
                start = it,
                end = it
            ).firstOrNull()?.let {
                // The destination comes from RegionUtility.getPrivacyPolicy() at click time, not
                // from the annotation, and is opened with the context captured by the screen.
                Utility.openUrlInBrowser(RegionUtility.getPrivacyPolicy(), context)
            }
        }
    )
}

/**
 * These values are used only as vertical padding on empty Spacers, which apply it above and below.
 * The visible gaps are therefore twice these values: 20.dp under headers and 16.dp between items.
 */
private val headerVerticalPadding = 10.dp
private val itemsVerticalPadding = 8.dp
