/*
 * Shows a confirmation dialog for an address that drew a warning. The body text is built from
 * EditAddressWarningData: a light message chosen by warning kind, a bold heading, the entered
 * address as multiple lines, and, for one kind, a closing emergency-dispatch note. That text goes
 * to InfoDialog with two buttons that only forward to the caller's callbacks. A preview renders
 * the dialog inside SsTheme.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.responses.toMultilineAddress

/**
 * Holds no state of its own. Each button click only invokes its callback, so the caller decides
 * what happens next.
 */
@Composable
fun RealtorValidationWarningDialog(
    warningData: EditAddressWarningData,
    onUseThisAddressClicked: () -> Unit,
    onEditAddressClicked: () -> Unit
) {
    // Body: light warning message, bold "you entered" heading followed by the entered address
    val annotatedString = buildAnnotatedString {
        // Each of the four warning kinds maps to exactly one string resource, always in light
        // weight, so the body starts with a single message paragraph.
        warningData.warningBodyResourceID.let {
            when (it) {
                EditAddressWarningBody.ReviewCarefullyMessage ->
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                        append(stringResource(id = R.string.review_address_carefully_message))
                    }

                EditAddressWarningBody.RuralRouteMessage ->
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                        append(stringResource(id = R.string.rural_route_message))
                    }

                EditAddressWarningBody.UniqueZipMessage ->
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                        append(stringResource(id = R.string.zip_code_large_organization_message))
                    }

                EditAddressWarningBody.UnrecognizedSecondaryMessage ->
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                        append(stringResource(id = R.string.cant_verify_apartment_message))
                    }
            }
        }
        // The two line breaks leave a blank line between the message paragraph and the bold
        // heading.
        append("\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(id = R.string.message_you_entered))
        }
        // A single break puts the address directly under the heading. When
        // candidateLocationAddress is null, nothing follows this break.
        append("\n")
        // A blank candidate address, as in the preview, leaves the body ending near the bold heading.
        warningData.candidateLocationAddress?.let { append(it.toMultilineAddress()) }
        // Only ReviewCarefullyMessage adds this paragraph. For example, with RuralRouteMessage the
        // body ends with the address.
        if (warningData.warningBodyResourceID == EditAddressWarningBody.ReviewCarefullyMessage) {
            append("\n\n")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Light)) {
                append(stringResource(id = R.string.request_emergency_dispatch_message))
            }
        }
    }

    // Edit address comes first and Use this address second. Both share the same hierarchy and use,
    // so they differ only in text and order.
    InfoDialog(
        headline = stringResource(id = R.string.confirm_address),
        body = annotatedString,
        buttons = {
            Button(
                text = stringResource(R.string.edit_address),
                onClick = { onEditAddressClicked() },
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action
            )
            Button(
                text = stringResource(R.string.use_this_address),
                onClick = { onUseThisAddressClicked() },
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action
            )
        }
    )
}

/**
 * The preview uses ReviewCarefullyMessage, so the trailing dispatch paragraph appears. The dialog
 * never reads candidateTimeZoneEnum; it reads only warningBodyResourceID and
 * candidateLocationAddress.
 */
@Preview
@Composable
private fun RealtorValidationWarningDialogPreview() {
    SsTheme {
        RealtorValidationWarningDialog(
            warningData = EditAddressWarningData(
                warningBodyResourceID = EditAddressWarningBody.ReviewCarefullyMessage,
                candidateLocationAddress = constructAddress(),
                candidateTimeZoneEnum = TimeZoneEnum.LOS_ANGELES
            ),
            onUseThisAddressClicked = {},
            onEditAddressClicked = {}
        )
    }
}
