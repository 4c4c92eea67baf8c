/*
 * Registers the Compose destination for ReferralTalkableRoute: it decodes the campaign tag from
 * the back stack entry, gets the view model from Koin, starts the offer load and renders the
 * screen with a back handler.
 */
@file:JvmName("ReferralTalkableRouteKt")

package com.normetra.mobile.features.referrals

import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import org.koin.compose.viewmodel.koinViewModel

fun NavGraphBuilder.referralTalkableNavGraph(navController: NavController, activity: ComponentActivity) {
    composable<ReferralTalkableRoute> { backStackEntry ->
        val route = backStackEntry.toRoute<ReferralTalkableRoute>()
        val viewModel = koinViewModel<ReferralTalkableViewModel>()
        // Keyed on the tag, so the load runs once on entry and again only when the tag changes,
        // not on every recomposition.
        LaunchedEffect(route.campaignTag) {
            viewModel.loadOffer(campaignTag = route.campaignTag)
        }
        ReferralTalkableScreen(
            viewModel = viewModel,
            onBackPressed = { if (!navController.popBackStack()) activity.finish() },
        )
    }
}
