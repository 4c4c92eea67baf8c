/*
 * Shows the camera instant trigger setting as one row with a toggle, inside a ComposeView that the
 * fragment returns as its view. The toggle state is read from the view model's
 * selectedCamInstantTrigger LiveData, and each tap is passed back through
 * onSelectedCamInstantTriggerClicked. The toggle therefore changes only when that LiveData emits a
 * new value. The toolbar title is set whenever the options menu is prepared.
 */
package com.normetra.mobile.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme

class CameraSettingsInstantTriggerFragment : CameraSettingsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment, so
            // it is disposed when the view is destroyed and rebuilt in the next onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // observeAsState starts from the LiveData's current value, so the LiveData must
                // already hold one; a null makes checkNotNull throw IllegalStateException.
                ScreenContent(
                    isChecked = checkNotNull(mViewModel.selectedCamInstantTrigger.observeAsState().value)
                )
            }
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setToolbarTitle(getString(R.string.instant_trigger_text))
    }

    @Composable
    private fun ScreenContent(isChecked: Boolean) {
        SsTheme {
            SectionViewGroup(
                modifier = Modifier.background(color = SsTheme.colors.bgPageVar)
            ) {
                RowComponent(
                    title = { Text(text = stringResource(id = R.string.instant_trigger_text)) },
                    rightDetail = {
                        Toggle(
                            isChecked = isChecked,
                            onCheckedChange = { mViewModel.onSelectedCamInstantTriggerClicked(it) }
                        )
                    },
                    description = stringResource(id = R.string.camera_settings_instant_trigger_desc)
                )
            }
        }
    }

    @Preview
    @Composable
    private fun ScreenContentPreview() {
        ScreenContent(true)
    }
}
