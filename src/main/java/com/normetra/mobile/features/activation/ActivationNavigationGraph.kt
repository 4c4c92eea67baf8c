/*
 * Registers three activation destinations in a Navigation 3 entry provider, and each one ends by
 * calling the caller's onComplete or onCancel. The legacy preactivation route shows a Compose
 * screen whose view model comes from Koin. The two plan routes instead start a separate activity
 * for a result as soon as they enter composition. There, RESULT_OK maps to onComplete and any
 * other result code maps to onCancel.
 */
package com.normetra.mobile.features.activation

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.views.activities.WebUpgradeActivity
import com.normetra.mobile.features.activation.system.preactivation.PreactivationInfoScreen
import com.normetra.mobile.features.activation.system.preactivation.PreactivationInfoViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * All entries share the same three callbacks, so the caller handles completion and cancellation
 * alike whatever route was taken.
 */
fun EntryProviderScope<NavKey>.activationNavGraph(
    onComplete: () -> Unit,
    onCancel: () -> Unit,
    onBack: () -> Unit,
) {
    entry<LegacyPreactivationActivationRoute> {
        val viewModel = koinViewModel<PreactivationInfoViewModel>()
        PreactivationInfoScreen(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            onPreactivateSystem = onComplete,
            onBack = onBack,
            onCancel = onCancel,
        )
    }

    entry<ChoosePlanActivationRoute> { route ->
        ChoosePlanActivationFlow(
            source = route.source,
            input = route.input,
            onComplete = onComplete,
            onCancel = onCancel,
        )
    }

    entry<UpgradePlanActivationRoute> { route ->
        UpdatePlanActivationFlow(
            source = route.source,
            onComplete = onComplete,
            onCancel = onCancel,
        )
    }
}

@Composable
private fun ChoosePlanActivationFlow(
    source: String,
    input: ChoosePlanInput?,
    onComplete: () -> Unit,
    onCancel: () -> Unit,
) {
    // Any non-OK code, including RESULT_CANCELED from the user backing out, is treated as
    // cancellation.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onComplete()
        } else {
            onCancel()
        }
    }
    // Requires an Activity host; if LocalActivity is null the assertion throws during composition.
    val context = LocalActivity.current!!
    // Keyed on the remembered launcher, so the launch happens once when the entry enters
    // composition rather than on every recomposition.
    LaunchedEffect(launcher) {
        val intent =
            if (input != null) {
                WebActivationActivity.createWithSidAndSerial(
                    context,
                    input.sid,
                    input.serial,
                    source,
                )
            } else {
                WebActivationActivity.createWithSource(
                    context,
                    source,
                )
            }
        // A null intent from either factory throws here before anything is launched.
        launcher.launch(intent!!)
    }
}

@Composable
private fun UpdatePlanActivationFlow(
    source: String,
    onComplete: () -> Unit,
    onCancel: () -> Unit,
) {
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onComplete()
        } else {
            onCancel()
        }
    }
    val context = LocalActivity.current!!
    LaunchedEffect(launcher) {
        // The upgrade flow takes no input, so only the source is forwarded.
        val intent = WebUpgradeActivity.create(context, source)
        launcher.launch(intent!!)
    }
}
