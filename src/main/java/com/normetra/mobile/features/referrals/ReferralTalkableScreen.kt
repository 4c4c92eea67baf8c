/*
 * Shows a referral offer screen whose body follows the view model's UI state: a spinner while
 * loading, an error toast followed by back navigation on failure, and an embedded Talkable offer
 * fragment on success. The toolbar's navigation icon and the error path both call the same
 * onBackPressed callback. State is collected in a lifecycle-aware way, so collection stops while
 * the screen is below the started state.
 */
package com.normetra.mobile.features.referrals

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.longToast
import com.talkable.sdk.TalkableOfferFragment

@Composable
fun ReferralTalkableScreen(
    viewModel: ReferralTalkableViewModel,
    onBackPressed: () -> Unit
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.Center
        ) {
            // Binding the state to a local value lets smart casts reach offerCode in the Success
            // branch.
            when (val uiState = state) {
                is TalkableUiState.Loading -> AppLoadingSpinner()
                is TalkableUiState.Error -> {
                    // Keyed on the error state, so the toast and back navigation run when that
                    // state is entered, not on every recomposition.
                    LaunchedEffect(uiState) {
                        context.longToast(R.string.generic_error_message)
                        onBackPressed()
                    }
                }
                is TalkableUiState.Success -> TalkableFragmentContainer(uiState.offerCode)
            }
        }
    }
}

@Composable
private fun TalkableFragmentContainer(offerCode: String) {
    // Reuse the arguments the SDK factory builds for this offer code.
    val arguments = remember(offerCode) {
        // Only the Bundle is kept and the created fragment is dropped; a null Bundle becomes
        // Bundle.EMPTY.
        TalkableOfferFragment.newInstance(offerCode).arguments ?: Bundle.EMPTY
    }
    // AndroidFragment creates and attaches the fragment itself, which is why arguments are passed
    // as a Bundle rather than as a prebuilt instance.
    AndroidFragment<TalkableOfferFragment>(
        modifier = Modifier.fillMaxSize(),
        arguments = arguments
    )
}
