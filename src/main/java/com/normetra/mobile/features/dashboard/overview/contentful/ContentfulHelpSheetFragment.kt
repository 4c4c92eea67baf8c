/*
 * Shows a Contentful help sheet in a bottom sheet that cannot be dragged. The view model is built
 * from the screen ID and input variables in the fragment arguments, and loading starts once the
 * view exists. Compose draws the sheet only when the state is Loaded. It uses a Koin scope taken
 * from the activity, or one closed when this fragment is destroyed. Each lifecycle step (viewed,
 * canceled, dismissed, closed) is passed to the parent fragment if that fragment implements
 * ContentfulHelpSheetResult.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.dashboard.overview.contentful

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulUiState
import com.normetra.mobile.contentful.ui.ContentfulViewModel
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

/**
 * A [BottomSheetDialogFragment] used to host a Contentful help sheet content from the dashboard
 *
 * If the parent activity doesn't implement [AndroidScopeComponent], the content gets its own Koin scope
 * bound to this fragment's lifecycle.
 */
class ContentfulHelpSheetFragment : BottomSheetDialogFragment(), AndroidScopeComponent {

    /**
     * This fragment's parent is expected to implement [ContentfulHelpSheetResult] to receive the results
     * from Contentful's help sheet.
     */
    interface ContentfulHelpSheetResult {
        /**
         * Callback to notify the help sheet content being viewed
         */
        fun onContentfulHelpSheetViewed(tag: String?)

        /**
         * Callback to notify the help sheet was canceled
         */
        fun onContentfulHelpSheetCanceled(tag: String?)

        /**
         * Callback to notify the help sheet was dismissed
         */
        fun onContentfulHelpSheetDismissed(tag: String?)

        /**
         * Callback to notify the help sheet was closed by the user
         */
        fun onContentfulHelpSheetClosed(tag: String?)
    }

    /**
     * onCreateDialog reads this value through `theme`, so the dialog uses this style too.
     */
    override fun getTheme(): Int = R.style.ssBottomSheetDialogTheme

    /**
     * Built on first access with a fresh generated ID. The observer closes it in onDestroy, so it
     * never outlives this fragment.
     */
    override val scope: Scope by lazy {
        getKoin().createScope<SSContentfulService>(
            KoinPlatformTools.generateId(),
        ).also { scope ->
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    scope.close()
                }
            })
        }
    }

    /**
     * The Koin delegate resolves the view model on first access, which happens in onViewCreated.
     * The parameters are evaluated only then, so the arguments must already be set.
     */
    @Suppress("UnnecessaryLazyDelegate")
    private val viewModel by viewModel<ContentfulViewModel> {
        parametersOf(screenId(), inputVariables())
    }

    /**
     * A missing screen ID fails fast, when the view model is first resolved.
     */
    private fun screenId() = arguments?.getString(ARG_SCREEN_ID) ?: throw IllegalArgumentException("Screen ID not provided")

    /**
     * If the argument is absent, an empty map is returned. Any stored value is cast to a String
     * map without checking its element types.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun inputVariables(): Map<String, String> = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 the typed getSerializable overload is used. Older releases fall back to the
        // untyped, deprecated get.
        arguments?.getSerializable(ARG_INPUT_VARIABLES, HashMap::class.java) ?: HashMap<String, String>()
    } else {
        arguments?.get(ARG_INPUT_VARIABLES) ?: HashMap<String, String>()
    }) as HashMap<String, String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The NestedScrollView lets the content scroll inside the dialog's height limit.
        return NestedScrollView(requireContext()).apply {
            addView(createContent(this@ContentfulHelpSheetFragment.tag))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts fetching content. Until the state becomes Loaded, the ComposeView shows nothing.
        viewModel.load()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme).apply {
        // For example, a 2000 px screen gives a height limit of 1500 px. The product is truncated
        // by toInt.
        behavior.maxHeight = (UiUtils.getScreenHeight() * 0.75).toInt() // 75% of the screen height
        behavior.isDraggable = false // prevent dragging the dialog
    }

    /**
     * Parents that don't implement ContentfulHelpSheetResult get no notification here, or in
     * onDismiss below.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? ContentfulHelpSheetResult)?.onContentfulHelpSheetCanceled(tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? ContentfulHelpSheetResult)?.onContentfulHelpSheetDismissed(tag)
    }

    /**
     * Called from onCreateView. The view-model state and the Koin scope are wired in here.
     */
    private fun createContent(tag: String?) = ComposeView(requireContext()).apply {
        // The composition is released when the fragment's view lifecycle is destroyed, not when
        // the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Reuse the activity's scope when available, otherwise create one bound to this fragment's lifecycle
        val contentfulScope = (activity as? AndroidScopeComponent)?.scope ?: getKoin().createScope<SSContentfulService>(
            KoinPlatformTools.generateId(),
        ).also { scope ->
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    scope.close()
                }
            })
        }
        (parentFragment as? ContentfulHelpSheetResult)?.onContentfulHelpSheetViewed(tag)
        setContent {
            SsTheme {
                // Composables below that read LocalKoinScope resolve their dependencies from
                // contentfulScope.
                CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(contentfulScope)) {
                    // Collection pauses while the lifecycle is below STARTED.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()

                    when (val currentState = state) {
                        is ContentfulUiState.Loaded -> {
                            // A Loaded screen that is not a ContentfulHelpSheet throws
                            // ClassCastException here.
                            val helpSheet = currentState.screen as ContentfulHelpSheet
                            val input = currentState.input

                            // Remembered per fragment and tag, so recompositions reuse the same
                            // lambda.
                            val onClose: () -> Unit = remember(this@ContentfulHelpSheetFragment, tag) {
                                {
                                    (parentFragment as? ContentfulHelpSheetResult)?.onContentfulHelpSheetClosed(tag)
                                    // Dismissing also runs onDismiss, so the parent receives
                                    // Closed first and then Dismissed.
                                    dismiss()
                                }
                            }

                            ContentfulHostedHelpSheet(
                                helpSheet = helpSheet,
                                input = input,
                                onClose = onClose,
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Argument keys read by screenId and inputVariables.
     */
    companion object {
        /** A [String] to be passed as an argument with the screenID. */
        const val ARG_SCREEN_ID = "screen-id"

        /** A [Map] to be passed as an argument with the Contentful screen's input variables. */
        const val ARG_INPUT_VARIABLES = "input-variables"
    }
}
