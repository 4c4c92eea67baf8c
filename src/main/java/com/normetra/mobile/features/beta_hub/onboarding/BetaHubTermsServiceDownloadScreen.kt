/*
 * Shows a beta program's terms document as a scrollable column of page images and lets the user
 * save the PDF or go back. The screen collects the view model's state and passes its pages down to
 * the content. BetaHubPdfPages measures the available width and calls loadPdf, which asks the view
 * model to render pages into the cache directory. The state's event picks a dialog: busy, load or
 * save error with retry, or a success toast followed by navigation. Saving below Android 10 first
 * asks for the write permission, then calls downloadPdf with a save target that is computed once
 * per composition.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.extensions.shortToast
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubLoadingScreen
import com.normetra.mobile.features.message_center.BusyDialog
import java.time.Instant
import org.koin.compose.viewmodel.koinViewModel

/**
 * Wires the view model to the content and dialogs and adds analytics calls around the two buttons.
 * Each retry dismisses the current event before it starts the new request, so the old error dialog
 * closes.
 */
@Composable
public fun BetaHubTermsServiceDownloadScreen(
    viewModel: BetaHubTermsServiceDownloadViewModel = koinViewModel(),
    url: String,
    programId: String,
    programName: String,
    onCloseIconClick: () -> Unit,
    onDownloadSuccess: () -> Unit,
    onBackClick: () -> Unit,
    onPdfLoaded: () -> Unit = {},
) {
    // Collects only while the lifecycle is at least STARTED, so state emitted in the background is
    // applied on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val contentResolver = context.contentResolver
    // The key is programId followed by the current instant, for example "p1" plus the time the
    // screen was composed. The remember has no keys and the block reads no Compose state, so the
    // Uri is built once per composition and reused by both the first save and its retry.
    val pdfUri by remember {
        derivedStateOf {
            val uri = programId + Instant.now()
            contentResolver.getPdfDownloadUri(uri)
        }
    }

    // Holds the last value passed to loadPdf, which BetaHubPdfPages supplies as the width in
    // pixels. The reload retry reuses it, so a retried render has the same width as the first one.
    val pageIndex = remember {
        mutableIntStateOf(0)
    }

    // Keyed on Unit, so the screen view is logged once each time this screen enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.logScreenViewed(programId, programName)
    }

    BetaHubTermsUiDialogs(
        event = uiState.event,
        onDownloadSuccess = {
            viewModel.dismissEvents()
            if (context is Activity) {
                // The toast is skipped when the context is not an Activity, but onDownloadSuccess
                // still runs.
                Toast.makeText(context, R.string.beta_hub_onboarding_terms_download_success_toast, Toast.LENGTH_LONG)
                    .show()
            }
            onDownloadSuccess()
        },
        onBackClick = onBackClick,
        onRetryReload = {
            viewModel.dismissEvents()
            viewModel.loadPdf(Uri.fromFile(context.cacheDir), programId, pageIndex.intValue, url)
        },
        onRetrySave = {
            viewModel.dismissEvents()
            viewModel.downloadPdf(contentResolver, pdfUri)
        },
        onLoadingSuccess = onPdfLoaded,
        programId = programId,
        programName = programName,
    )

    Scaffold(
        topBar = { PageTemplateLayoutToolbar(hasCloseIcon = true, onCloseIconClick = onCloseIconClick) },
        containerColor = SsTheme.colors.bgPageVar,
    ) { padding ->
        ContentfulStringProvider {
            BetaHubTermsServiceDownloadContent(
                modifier = Modifier.padding(padding),
                pages = uiState.pages,
                loadPdf = {
                    pageIndex.intValue = it
                    viewModel.loadPdf(
                        Uri.fromFile(context.cacheDir),
                        programId,
                        it,
                        url,
                    )
                },
                downloadPdf = {
                    viewModel.logCTAButtonClicked(true, programId, programName)
                    viewModel.downloadPdf(contentResolver, pdfUri)
                },
                onSecondaryOnClick = {
                    viewModel.logCTAButtonClicked(false, programId, programName)
                    onBackClick()
                },
            )
        }
    }
}

/**
 * Shows a page area that fills the remaining height, with the action buttons beneath it.
 */
@Composable
public fun BetaHubTermsServiceDownloadContent(
    modifier: Modifier = Modifier,
    pages: List<Lazy<ImageBitmap>>,
    loadPdf: (width: Int) -> Unit,
    downloadPdf: () -> Unit,
    onSecondaryOnClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        BetaHubPdfPages(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            pages = pages,
            loadPdf = loadPdf,
        )

        // The buttons stay hidden until at least one page has been rendered, so there is nothing
        // to save or dismiss while the page list is empty.
        if (pages.isNotEmpty()) {
            ButtonGroup {
                BetaHubDownloadButton(downloadPdf = downloadPdf)

                Button(
                    text = contentfulString(R.string.contentful_2jR0t2jkhBuwy0lFRAaCxb),
                    onClick = onSecondaryOnClick,
                    hierarchy = Button.Hierarchy.Tertiary,
                )
            }
        }
    }
}

/**
 * Maps each event to one dialog or callback. Idle shows nothing. The two error kinds share one
 * dialog, which cancels to onBackClick and retries either the render or the save.
 */
@Composable
private fun BetaHubTermsUiDialogs(
    event: BetaHubTermsServiceDownloadEvent,
    onDownloadSuccess: () -> Unit,
    onBackClick: () -> Unit,
    onRetryReload: () -> Unit,
    onRetrySave: () -> Unit,
    onLoadingSuccess: () -> Unit,
    programId: String, programName: String,
) {
    when (event) {
        BetaHubTermsServiceDownloadEvent.Idle -> {}
        BetaHubTermsServiceDownloadEvent.Loading -> BusyDialog()
        // This runs once as an effect when the event becomes DownLoadSuccess. The callback
        // dismisses the event first, so a recomposition with a stale event does not repeat the
        // toast and navigation.
        BetaHubTermsServiceDownloadEvent.DownLoadSuccess -> LaunchedEffect(event) { onDownloadSuccess() }
        BetaHubTermsServiceDownloadEvent.LoadError -> BetaHubGenericErrorDialog(
            programId = programId, programName = programName,
            screenType = BetaHubAnalyticsImpl.BetaHubScreenType.TestAgreement,
            onCancel = onBackClick,
            onPositiveButtonClick = onRetryReload,
        )

        BetaHubTermsServiceDownloadEvent.DownloadError -> BetaHubGenericErrorDialog(
            programId = programId, programName = programName,
            body = stringResource(R.string.beta_hub_tos_download_error),
            screenType = BetaHubAnalyticsImpl.BetaHubScreenType.TestAgreement,
            onCancel = onBackClick,
            onPositiveButtonClick = onRetrySave,
        )

        // Passes the rendered-pages signal on to the screen's onPdfLoaded.
        BetaHubTermsServiceDownloadEvent.LoadingSuccess -> onLoadingSuccess()
    }
}

/**
 * Shows the save button and, where needed, asks for storage permission before calling downloadPdf.
 */
@Composable
private fun BetaHubDownloadButton(downloadPdf: () -> Unit) {
    val context = LocalContext.current
    // Receives the permission result. If the user grants it, the save starts. If the user refuses,
    // only a short toast is shown and nothing is saved.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        if (isGranted) {
            downloadPdf()
        } else {
            context.shortToast(R.string.request_permission_dialog_write_permission_body)
        }
    }

    // Saving to Downloads needs the write permission only below Android 10.
    Button(contentfulString(R.string.contentful_6LSGeXUmzkDqJf9Di5Qjvt), onClick = {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The save then runs from the launcher callback above, after the user answers the
            // permission prompt.
            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            downloadPdf()
        }
    })
}

/**
 * Fills the given area, shows a loading indicator until pages arrive, and asks for the pages to be
 * rendered at the measured width.
 */
@Composable
private fun BetaHubPdfPages(
    modifier: Modifier,
    pages: List<Lazy<ImageBitmap>>,
    loadPdf: (width: Int) -> Unit,
) {
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = modifier.background(SsTheme.colors.bgPageVar),
    ) {
        if (pages.isEmpty()) {
            BetaHubLoadingScreen()
        }

        // Render the PDF pages at the available width in pixels.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so the width is read once at first composition and later size changes
            // do not trigger another render. For example, 360 dp at density 3 gives 1080 px.
            with(density) { maxWidth.toPx() }
                .toInt()
                .let(loadPdf)
        }

        // The list is always composed. While it is empty, the loading screen is the only visible
        // content.
        LazyColumn {
            items(pages) {
                // On a Lazy, value is computed on first access, so a page's bitmap is produced
                // only when the LazyColumn composes that item.
                Image(bitmap = it.value, contentDescription = "")
            }
        }
    }
}
