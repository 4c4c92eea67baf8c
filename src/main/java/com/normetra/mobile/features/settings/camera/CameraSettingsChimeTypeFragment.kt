/*
 * Shows the chime type settings page as a Compose view inside a fragment. onCreateView reads
 * whether the exit dialog is wanted, then renders ScreenContent from the view model's
 * chimeTypeState LiveData. Each chime option becomes a radio item whose click runs the item's own
 * onClick lambda, so the state producer, not this fragment, handles the selection. A tertiary
 * button opens a help bottom sheet keyed by a screen id. needToShowUnsavedSettingsDialog reports
 * the view model's unsaved changes only when the launching arguments asked for the exit dialog.
 */
package com.normetra.mobile.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.dashboard.overview.contentful.ContentfulHelpSheetFragment

/**
 * Title: CameraSettingsChimeTypeFragment
 *
 * Chime Type settings page.
 */
class CameraSettingsChimeTypeFragment : CameraSettingsFragment() {

    /**
     * Tag of the ContentfulHelpSheetFragment and the {screen-id} passed to it in the arguments
     */
    private val NOT_SURE_CHIME_TYPE_YOU_HAVE = "not-sure-chime-type-you-have"
    /**
     * Sent unchanged under the "screen-id" key by openContentfulHelpSheet.
     */
    private val CHIME_TYPE_SCREEN_ID = "7qngu4JlBP9YAzqahx5hbG"

    /**
     * This variable is used to decide if needToShowUnsavedSettingsDialog()
     * reports the unsaved changes of the view model.
     */
    private var shouldShowExitDialog: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Becomes null when the fragment has no arguments, and false when the key is absent. Both
        // cases later count as "no dialog", because the check compares with true.
        shouldShowExitDialog = arguments?.getBoolean(getString(R.string.EXTRA_SHOW_EXIT_DIALOG), false)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the UI is torn
            // down with the fragment's view rather than when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // observeAsState starts with the LiveData's current value, or null if it has none.
                // checkNotNull then throws IllegalStateException, so chimeTypeState must already
                // hold a value when the view is first composed. Each later value recomposes the
                // screen.
                ScreenContent(state = checkNotNull(mViewModel.chimeTypeState.observeAsState().value))
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Sets the title every time the menu is prepared, after the parent class has done its own
        // preparation.
        setToolbarTitle(getString(R.string.camera_settings_chime_type))
    }

    override fun needToShowUnsavedSettingsDialog(): Boolean {
        // If arguments were missing, shouldShowExitDialog is null and this returns false, even
        // when the view model has unsaved changes. Only an explicit true defers to
        // hasUnsavedChanges.
        return if (shouldShowExitDialog == true) {
            mViewModel.hasUnsavedChanges()
        } else {
            false
        }
    }

    /**
     * Stateless renderer. Everything shown comes from the state argument, which lets the preview
     * below drive it with fixed data.
     */
    @Composable
    private fun ScreenContent(state: ChimeTypeUiState) {
        SsTheme {
            SectionViewGroup(
                modifier = Modifier.background(SsTheme.colors.bgPageVar)
            ) {
                Column(
                    modifier = Modifier.background(SsTheme.colors.bgPageVar),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title slot is left empty. The row shows the description text, and its
                    // rightDetail slot carries the radio list.
                    RowComponent(
                        modifier = Modifier.background(SsTheme.colors.bgSurface),
                        title = {},
                        description = stringResource(id = R.string.camera_settings_chime_type_desc),
                        rightDetail = {
                            state.chimeTypeList
                                .map { chimeTypeItem ->
                                    RadioItem(
                                        title = chimeTypeItem.label.value,
                                        description = chimeTypeItem.description.value,
                                        enabled = true,
                                        selected = chimeTypeItem.isSelected,
                                        onClick = chimeTypeItem.onClick,
                                    )
                                }
                                .run {
                                    // The mapped items keep chimeTypeList's order. An empty list
                                    // gives an empty group with only the padding.
                                    RadioItemGroup(
                                        modifier = Modifier.padding(top = SsTheme.spacing.s),
                                        radioItems = this
                                    )
                                }
                        }
                    )

                    // Takes up the remaining space, which pushes the button group
                    // to the bottom of the parent Column
                    Spacer(modifier = Modifier.weight(1f))

                    // Placed after the weighted Spacer, so it sits at the bottom of the Column.
                    ButtonGroup(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The only action on this page besides the radio items. It changes no
                        // settings; it only opens the help sheet.
                        Button(
                            text = stringResource(R.string.chime_type_button_title),
                            modifier = Modifier.fillMaxWidth(),
                            hierarchy = Button.Hierarchy.Tertiary,
                            onClick = { openContentfulHelpSheet() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens Contentful bottom sheet screen
     */
    private fun openContentfulHelpSheet() {
        // Creates a fresh sheet on every click. The screen id travels in the arguments bundle
        // rather than as a constructor parameter.
        val bottomSheetDialog = ContentfulHelpSheetFragment()
        bottomSheetDialog.arguments = bundleOf(
            "screen-id" to CHIME_TYPE_SCREEN_ID
        )
        // Shown on the parent fragment manager, with NOT_SURE_CHIME_TYPE_YOU_HAVE as the
        // transaction tag.
        bottomSheetDialog.show(
            this@CameraSettingsChimeTypeFragment.parentFragmentManager,
            NOT_SURE_CHIME_TYPE_YOU_HAVE
        )
    }

    /**
     * Renders three sample items with the first one selected and no-op clicks, so no view model is
     * needed.
     */
    @Preview
    @Composable
    private fun ScreenContentPreview() {
        SsTheme {
            ScreenContent(
                state = ChimeTypeUiState(
                    listOf(
                        ChimeTypeItem(
                            label = CharSequenceHolder.Resource(R.string.chime_type_mechanical),
                            description = CharSequenceHolder.Resource(R.string.chime_type_mechanical_desc),
                            isSelected = true,
                            onClick = {},
                        ),
                        ChimeTypeItem(
                            label = CharSequenceHolder.Resource(R.string.chime_type_digital),
                            description = CharSequenceHolder.Resource(R.string.chime_type_digital_desc),
                            isSelected = false,
                            onClick = {},
                        ),
                        ChimeTypeItem(
                            label = CharSequenceHolder.Resource(R.string.chime_type_no_chime),
                            description = CharSequenceHolder.Resource(R.string.chime_type_no_chime_desc),
                            isSelected = false,
                            onClick = {},
                        ),
                    )
                )
            )
        }
    }

}
