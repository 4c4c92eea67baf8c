/*
 * Shows the disarming tip as a page built in code: a label, a headline, an information card with
 * the off illustration, and one primary button. Pressing the button asks SystemDisarmingViewModel
 * for the next destination inside a coroutine, then navigates there with the base fragment's
 * navController. The toolbar close action is made visible whenever the options menu is prepared.
 */
package com.normetra.mobile.features.system_usage_tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.lifecycleScope
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCardView
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SystemDisarmingFragment : NavComponentBaseFragment() {
    /**
     * Supplied by Koin through the viewModel delegate, and created on first access.
     */
    private val viewModel by viewModel<SystemDisarmingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PageTemplateLayout(inflater.context).apply {
            initLabelView(R.string.system_usage_tips_label)
            initHeadlineView(R.string.system_usage_tips_disarming_headline)

            addViewToIllustrationFrame(
                InformationCardView(context).apply {
                    // The image parameter takes a composable lambda, so the card renders the
                    // Compose illustration inside this classic view.
                    init(
                        title = context.getString(R.string.system_usage_tips_off_title),
                        tipText = context.getString(R.string.system_usage_tips_off_label),
                        image = {
                            DisarmedIcon(Modifier.fillMaxWidth())
                        }
                    )
                }
            )

            initPrimaryActionButton(R.string.got_it)
            // The first listener handles the primary button. Null leaves the second action without
            // a listener.
            setActionButtonClickListeners(
                {
                    // getNextScreen is called from a coroutine, so navigation runs only once it
                    // returns, and it is cancelled along with lifecycleScope.
                    lifecycleScope.launch {
                        navController.navigate(viewModel.getNextScreen())
                    }
                },
                null
            )
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This is set after super runs, so it is the value that holds at the end of this
        // preparation pass.
        closeAction.isVisible = true
    }
}

/** The disarmed (off) illustration of the tips, scaled to the width it is given. */
@Composable
private fun DisarmedIcon(modifier: Modifier) {
    // A null contentDescription marks the image as decorative for accessibility services. The
    // card's title and tip text carry its meaning.
    Image(
        painter = painterResource(R.drawable.il_tips_arming_off),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillWidth,
    )
}
