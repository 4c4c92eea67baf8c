/*
 * Shows a web page supplied by MoversViewModel inside a scaffold with a centred one-line title, a
 * back button and a close button. The screen collects the view model's uiState with lifecycle
 * awareness: while loading it shows a centred spinner, and once a URL is present it hosts
 * MoversWebView. MoversWebView receives the shared navigator, the URL override predicate, the
 * close callback and a hook that reports a plan restart to the view model. Events queued in the
 * state are taken from the front of the list; a loading failure shows a toast, closes the screen
 * and then reports the event as handled.
 */
package com.normetra.mobile.features.movers

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.web_view.WebViewNavigator
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MoversScreen(
    title: String,
    modifier: Modifier = Modifier,
    viewModel: MoversViewModel = koinViewModel(),
    shouldOverrideUrl: (Uri) -> Boolean,
    onClose: () -> Unit,
) {
    // Remembered so the same navigator survives recomposition, and shared by the back button and
    // MoversWebView so both act on one navigation state.
    val navigator = remember { WebViewNavigator(onClose) }
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    TitleMediumText(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = navigator::navigateBack,
                        content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                    )
                },
                actions = {
                    IconButton(
                        onClick = onClose,
                        content = { Icon(Icons.Filled.Close, null) },
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        }
    ) { padding ->
        when {
            // Loading wins over a URL; if the state is neither loading nor has a URL, the content
            // area stays empty.
            state.isLoading -> {
                PageLoading()
            }

            // The URL is read through a delegated property, so Kotlin cannot smart-cast it after
            // the null check, hence the non-null assertion below.
            state.url != null -> {
                MoversWebView(
                    state.url!!,
                    Modifier.fillMaxSize().padding(padding),
                    navigator,
                    shouldOverrideUrl,
                    onClose,
                    { viewModel.planRestarted() },
                )
            }
        }

        // Only the first queued event is handled per composition; keying LaunchedEffect on that
        // event runs its handler once per distinct event rather than on every recomposition.
        val event = state.events.firstOrNull()
        event?.let {
            LaunchedEffect(it) {
                when (it) {
                    is MoversUiEvent.LoadingFailed -> {
                        Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_SHORT).show()
                        onClose()
                        // Marked handled only after the toast and close, so the event stays first
                        // in the list until its handling has run.
                        viewModel.eventHandled(it)
                    }
                }
            }
        }
    }
}

@Composable
private fun PageLoading() {
    // Fills the whole area without the scaffold padding and centres the spinner in it.
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}
