/*
 * Shows the video verification screen in a cancelable dialog fragment and reports the outcome to
 * its parent fragment through the Result interface. The Compose content is given the hosting
 * activity's Koin scope, so dependencies resolved inside the screen come from that scope. Accept
 * and dismiss each notify the parent and then close the dialog. An error only notifies and leaves
 * the dialog open. Cancelling by back press or outside touch reports a dismissal. Once the dialog
 * starts, its window is resized to 80 percent of the screen.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.dashboard.onboarding_prompt

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.onboarding.video_verification.VideoVerificationScreen
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class VideoVerificationDialog : DialogFragment() {

    /**
     * The parent fragment implements these callbacks to learn the outcome; if it does not, the
     * safe casts drop every outcome silently.
     */
    interface Result {
        fun onVideoVerificationAccepted()
        fun onVideoVerificationDismissed()
        fun onVideoVerificationError()
    }

    /**
     * This is lazy so the activity is read only after the fragment is attached. The host activity
     * must implement AndroidScopeComponent, or the cast throws.
     */
    private val activityScope: Scope by lazy {
        (requireActivity() as AndroidScopeComponent).scope
    }

    /**
     * Runs on back press or outside touch but not on the dismiss() calls below, so the parent
     * hears of each dismissal only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? Result)?.onVideoVerificationDismissed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(context = requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it does not
            // outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(
                    LocalKoinScope provides ComposeContextWrapper(activityScope),
                ) {
                    val uriHandler = LocalUriHandler.current
                    SsTheme {
                        // The error callback has no dismiss(), unlike accept and dismiss, so the
                        // dialog stays open after an error.
                        VideoVerificationScreen(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            null,
                            uriHandler,
                            onAccept = {
                                (parentFragment as? Result)?.onVideoVerificationAccepted()
                                dismiss()
                            },
                            onDismiss = {
                                (parentFragment as? Result)?.onVideoVerificationDismissed()
                                dismiss()
                            },
                            onError = {
                                (parentFragment as? Result)?.onVideoVerificationError()
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the dialog and its window have been created. Writing the
        // attributes back applies the new size; for example, a 1080x2400 screen gives an 864x1920
        // window.
        dialog?.window?.attributes = dialog?.window?.attributes?.also {
            val displayMetrics = requireContext().resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()
            val height = (displayMetrics.heightPixels * 0.8).toInt()

            it.width = width
            it.height = height
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Lets back press and outside touch cancel the dialog, which goes through onCancel.
        isCancelable = true
        return super.onCreateDialog(savedInstanceState)
    }
}
