/*
 * Maps OpenSourceLicenseScreenRoute to the license screen composable and passes onClose along as
 * its back action.
 */
package com.normetra.mobile.features.licenses

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.openSourceLicensesScreen(onClose: () -> Unit) {
    composable<OpenSourceLicenseScreenRoute> {
        OpenSourceLicensesScreen(onClose)
    }
}
