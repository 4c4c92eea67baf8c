/*
 * Shows a Compose info dialog with a label, headline, body, a confirm button and a cancel button.
 * The fragment keeps the label's resource ID in its arguments and turns it into text while
 * composing. Confirming tells the hosting activity through Result when the activity implements it,
 * then dismisses; cancelling only dismisses. The label constructor must be used before showing,
 * because the no-argument constructor leaves no arguments to read.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * label is a string resource ID resolved at composition time, not literal text. It is kept in the
 * arguments, so the dialog that the fragment manager rebuilds with the no-argument constructor
 * keeps it.
 */
class ExitCameraOtaDialog() : DialogFragment() {

    constructor(label: Int) : this() {
        arguments = Bundle().apply { putInt(ARG_LABEL, label) }
    }

    /**
     * requireArguments throws if no Bundle was set; a Bundle without the key yields 0.
     */
    val label: Int
        get() = requireArguments().getInt(ARG_LABEL)

    fun interface Result {
        fun onExitCameraSetupConfirmed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so it follows
            // the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    ExitCameraSetupDialogContent(
                        stringResource(label),
                        onConfirm = ::onConfirmed,
                        onDismiss = ::dismiss
                    )
                }
            }
        }
    }

    /**
     * The safe cast skips the callback when the activity does not implement Result or is detached,
     * yet the dialog still closes.
     */
    private fun onConfirmed() {
        (activity as? Result)?.onExitCameraSetupConfirmed()

        dismiss()
    }

    private companion object {
        const val ARG_LABEL = "label"
    }
}

@Composable
fun ExitCameraSetupDialogContent(
    label: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    InfoDialogContent(
        label = label,
        headline = stringResource(id = R.string.camera_install_exit_modal_headline),
        body = stringResource(id = R.string.camera_install_fw_exit_modal_body)
    ) {
        Button(
            stringResource(id = R.string.camera_install_exit_modal_primary),
            { onConfirm() }
        )
        Button(
            stringResource(id = R.string.cancel),
            { onDismiss() },
            hierarchy = Button.Hierarchy.Secondary
        )
    }
}

@Composable
@Preview
private fun PreviewDialog() {
    SsTheme {
        // The composable takes already resolved text, so the preview passes a literal string
        // instead of a resource ID.
        ExitCameraSetupDialogContent("Kitchen camera", {}, {})
    }
}
