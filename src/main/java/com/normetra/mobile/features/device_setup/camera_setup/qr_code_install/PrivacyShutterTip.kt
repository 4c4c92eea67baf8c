/*
 * Shows a tip row with an icon beside two texts: a bold sentence that ends in an underlined,
 * link-coloured phrase, and a detail paragraph below it. Tapping the phrase calls the caller's
 * navigation callback. The listener behind that tap is remembered and keyed on the callback, so it
 * is rebuilt only when a different lambda is passed. Spacing, colours and text styles all come
 * from SsTheme. A preview renders the tip inside that theme with an empty callback.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R.string
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun PrivacyShutterTip(navigateToCameraSettings: () -> Unit) {
    Row(
        Modifier
            .padding(
                start = SsTheme.spacing.s,
                top = SsTheme.spacing.l,
                end = SsTheme.spacing.s
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The content description is null, so accessibility services skip the icon and the text
        // alone carries the meaning.
        Icon(
            painterResource(id = R.drawable.ic_tips), null,
            Modifier.padding(end = SsTheme.spacing.xxs),
            tint = SsTheme.colors.shape
        )
        Column(horizontalAlignment = Alignment.Start) {
            BodyLargeBoldText(
                buildAnnotatedString {
                    append(stringResource(string.camera_install_qr_connected_tip))
                    // The tip sentence and the link phrase come from two separate string
                    // resources, so this space keeps them from running together.
                    append(" ")
                    // Only text appended inside this block gets the link style and click handling.
                    // The string is just the annotation's tag.
                    withLink(
                        LinkAnnotation.Clickable(
                            "camera_settings_tag",
                            TextLinkStyles(
                                style = SpanStyle(
                                    color = SsTheme.colors.linkDefault,
                                    textDecoration = TextDecoration.Underline
                                )
                            ),
                            remember(navigateToCameraSettings) {
                                // The enclosing remember is keyed on navigateToCameraSettings, so
                                // recomposition reuses this listener unless the caller supplies a
                                // new lambda.
                                LinkInteractionListener {
                                    navigateToCameraSettings()
                                }
                            }
                        )
                    ) {
                        append(stringResource(string.camera_install_qr_connected_tip_settings))
                    }
                }
            )
            BodyMediumText(
                text = stringResource(id = string.camera_install_qr_connected_tip_detail),
                modifier = Modifier.padding(top = SsTheme.spacing.l),
            )
        }
    }
}

@Preview
@Composable
fun PrivacyShutterTipPreview() {
    // The composable reads spacing and colours from SsTheme, so the preview has to wrap it in the
    // theme.
    SsTheme {
        PrivacyShutterTip {
            //no-op
        }
    }
}
