/*
 * Declares a setup function that takes an activity and a navigation controller and has an empty
 * body.
 */
package com.normetra.mobile.features.login

import android.app.Activity
import androidx.navigation.NavController

fun setup(
    activity: Activity,
    navController: NavController
) {
}
