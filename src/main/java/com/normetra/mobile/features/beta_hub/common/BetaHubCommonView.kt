/*
 * Shared Compose pieces for beta hub screens: a divider inset to the screen's outer padding, a
 * full-screen centered progress indicator and an always-shown error dialog. The dialog takes its
 * title from the injected Contentful string catalog and its other text from string resources. Its
 * Retry and Cancel buttons log the pressed button through the injected analytics before running
 * the caller's callback.
 */
package com.normetra.mobile.features.beta_hub.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl.BetaHubButtonType
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl.BetaHubScreenType
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialog
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialogParams
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog

import org.koin.compose.koinInject

/**
 * Horizontal inset shared so dividers line up with content padded by the same amount.
 */
private val outerPadding = 20.dp

@Composable
internal fun BetaHubDivider() {
    HorizontalDivider(modifier = Modifier.padding(horizontal = outerPadding))
}

@Composable
internal fun BetaHubLoadingScreen(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = SsTheme.colors.shapeInfo,
        )
    }
}

/**
 * Display a generic error dialog for beta hub program flows. Defaults to the generic error body text
 * but a more specific error message can be passed in if available.
 */
@Composable
internal fun BetaHubGenericErrorDialog(
    programId: String?,
    programName: String?,
    onCancel: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    body: String = stringResource(id = R.string.beta_hub_generic_error_body),
    screenType: BetaHubScreenType? = null,
    analytics: BetaHubAnalytics = koinInject(),
    stringsCatalog: ContentfulStringCatalog = koinInject(),
) {
    // Collected as state so the title recomposes once the catalog emits; until then it is the
    // empty initial value, so the dialog can first show with no title.
    val header = stringsCatalog.getString(ContentfulStringId("32yqNWGi98BKuWOGDNeOYw"))
        .collectAsStateWithLifecycle(initialValue = "").value.toString()
    val subhead = stringResource(id = R.string.please_try_again)
    val positiveLabel = stringResource(id = R.string.retry)
    val negativeLabel = stringResource(id = R.string.cancel)
    // Wraps the caller's callback so the Retry event is logged before it runs; program id, name
    // and screen type may be null and are passed through unchanged.
    val onPositiveButtonClickLogging = {
        analytics.logErrorDialog(programId, programName, screenType, BetaHubButtonType.Retry)
        onPositiveButtonClick.invoke()
    }
    val onCancelLogging = {
        analytics.logErrorDialog(programId, programName, screenType, BetaHubButtonType.Cancel)
        onCancel()
    }

    // showDialog is fixed to true, so the caller controls visibility by whether it calls this
    // composable at all. A dismiss outside the buttons calls onCancel directly, without logging.
    // The body reads as the subhead, a blank line, then the body text.
    EducationDialog(
        showDialog = true,
        onDismissRequest = onCancel,
        dialogParams = EducationDialogParams(
            titleText = header,
            bodyText = "$subhead\n\n$body",
            primaryButtonText = positiveLabel,
            primaryOnClick = onPositiveButtonClickLogging,
            secondaryButtonText = negativeLabel,
            secondaryOnClick = onCancelLogging,
        ),
    )
}
