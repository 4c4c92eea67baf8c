/*
 * Three composables display a help sheet from the content service. The first makes activity-bound
 * video, help-sheet and link hosts, a variable translator and the input actions available as
 * composition locals, then draws the given sheet. The other two load a model by id into remembered
 * state and call onDismiss if the model is not a help sheet. Once a sheet loads, they report it
 * through onShowed and draw it with the first overload, either inside a bottom panel or directly.
 * Nothing is drawn until the load succeeds.
 */
package com.normetra.mobile.contentful.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.io.DefaultContentfulVariableTranslator
import com.normetra.mobile.contentful.io.LocalContentfulInputAction
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

@Composable
fun ContentfulHostedHelpSheet(helpSheet: ContentfulHelpSheet, modifier: Modifier = Modifier, input: ContentfulInput = ContentfulInput(), onClose: () -> Unit) {
    val activity = LocalActivity.current
    // Each host is fetched from Koin with the current activity as its parameter, so the content
    // below reaches activity-bound hosts through the locals.
    val helpSheetHost = koinInject<ContentfulHelpSheetHost> { parametersOf(activity) }
    val videoHost = koinInject<ContentfulVideoHost> { parametersOf(activity) }
    val linkHost = koinInject<ContentfulLinkHost> { parametersOf(activity) }
    // The translator is remembered keyed on input.variables, so it is rebuilt whenever the
    // variables change.
    val translator = remember(input.variables) { DefaultContentfulVariableTranslator(input.variables) }

    CompositionLocalProvider(
        LocalContentfulVideoHost provides videoHost,
        LocalContentfulHelpSheetHost provides helpSheetHost,
        LocalContentfulLinkHost provides linkHost,
        LocalContentfulVariableTranslator provides translator,
        LocalContentfulInputAction provides input.actions,
    ) {
        ContentfulHelpSheet(modifier.navigationBarsPadding(), helpSheet) { onClose() }
    }
}

@Composable
fun ContentfulHostedHelpSheet(modifier: Modifier = Modifier, contentfulId: ContentfulId, sheetState: SheetState = rememberModalBottomSheetState(), contentfulService: SSContentfulService = koinInject(), input: ContentfulInput = ContentfulInput(), onDismiss: () -> Unit, onShowed: ((page: ContentfulHelpSheet) -> Unit)? = null) {
    val coScope = rememberCoroutineScope()
    // Stays null until a help sheet loads, so the panel is not drawn before then.
    var sheet: ContentfulHelpSheet? by remember { mutableStateOf(null) }

    // Keyed on contentfulId, so a new id restarts the load and cancels any load still running. The
    // previous sheet stays on screen until the new model is assigned.
    LaunchedEffect(contentfulId) {
        when (val model = contentfulService.loadModel(contentfulId.value)) {
            is ContentfulHelpSheet -> sheet = model
            else -> {
                Timber.w("$contentfulId is not a HelpSheet")
                // Any other model type closes the sheet without ever showing it.
                onDismiss()
            }
        }
    }

    sheet?.let {
        // Keyed on the sheet instance, so onShowed runs once for each loaded sheet rather than on
        // every recomposition.
        LaunchedEffect(it) { onShowed?.invoke(it) }

        BottomPanel(modifier, sheetState, onDismiss) {
            ContentfulHostedHelpSheet(it, input = input) {
                // Closing from the content first animates the panel away. onDismiss runs when the
                // hide job completes, even if it was cancelled, but only if the sheet is no longer
                // visible.
                coScope.launch { sheetState.hide() }
                    .invokeOnCompletion { if (!sheetState.isVisible) onDismiss() }
            }
        }
    }
}

@Composable
fun ContentfulHostedHelpSheetContent(modifier: Modifier = Modifier, contentfulId: ContentfulId, contentfulService: SSContentfulService = koinInject(), input: ContentfulInput = ContentfulInput(), onDismiss: () -> Unit, onShowed: ((page: ContentfulHelpSheet) -> Unit)? = null) {
    var sheet: ContentfulHelpSheet? by remember { mutableStateOf(null) }

    LaunchedEffect(contentfulId) {
        when (val model = contentfulService.loadModel(contentfulId.value)) {
            is ContentfulHelpSheet -> sheet = model
            else -> {
                Timber.w("$contentfulId is not a HelpSheet")
                onDismiss()
            }
        }
    }

    sheet?.let {
        LaunchedEffect(it) { onShowed?.invoke(it) }
        // Without a sheet state there is no hide animation, so closing the content calls onDismiss
        // directly.
        ContentfulHostedHelpSheet(it, modifier, input, onDismiss)
    }
}
