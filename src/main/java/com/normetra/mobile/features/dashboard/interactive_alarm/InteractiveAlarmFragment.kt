/*
 * Shows a Compose-based alarm screen inside a fragment, with a title and an exit button that gives
 * way to a spinner and an "Exiting" label once the view model reports that it is exiting.
 */
package com.normetra.mobile.features.dashboard.interactive_alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmExperienceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InteractiveAlarmFragment : Fragment() {

    /**
     * Koin's viewModel delegate resolves the view model lazily and keeps it for this fragment
     * across configuration changes.
     */
    private val interactiveAlarmViewModel: InteractiveAlarmExperienceViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // window, so the content is torn down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // collectAsState with no initial value needs a StateFlow, and every new value
                    // recomposes the column below.
                    val isExiting by interactiveAlarmViewModel.isExiting.collectAsState()
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        TitleLargeText(text = "This is the new alarm screen")
                        // While isExiting is true the button is not shown, so it can't be tapped
                        // again during the exit.
                        if (!isExiting) {
                            Button(onClick = {
                                interactiveAlarmViewModel.exitAlarmScreen()
                            }, text = "exit")
                        } else {
                            CircularProgressIndicator()
                            BodyMediumText(text = "Exiting")
                        }
                    }
                }
            }
        }
    }

}
