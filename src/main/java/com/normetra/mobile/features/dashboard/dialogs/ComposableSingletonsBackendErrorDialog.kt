/*
 * Stores seven composable lambdas, each showing BackendErrorDialog for one BackendErrorType with a
 * plain Modifier and two empty callbacks. As vals in an object, each lambda is built once and
 * reused on every use, not rebuilt per composition.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Shared preview content, one dialog per backend error type.
internal object `ComposableSingletons$BackendErrorDialogKt` {

    /**
     * Modifier adds no layout change, and the two empty lambdas make any dialog action do nothing.
     * The later vals follow the same pattern.
     */
    internal val `lambda$_484954537`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.NoInteractivePlan, {}, {})
    }

    internal val `lambda$_1710583909`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.BaseStationWrongVersion, {}, {})
    }

    internal val `lambda$_1267085746`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.BaseStationAlreadyActive, {}, {})
    }

    internal val `lambda$_797831291`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.DefaultMasterPin, {}, {})
    }

    internal val `lambda$1381188823`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.NoActiveSubscription, {}, {})
    }

    internal val `lambda$1778230838`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.BaseStationUpdating, {}, {})
    }

    /**
     * The vals share no state, so each can be shown alone or in any order.
     */
    internal val `lambda$1914186675`: @Composable () -> Unit = {
        BackendErrorDialog(Modifier, BackendErrorDialogRoute.BackendErrorType.BaseStationConnectionTimeout, {}, {})
    }
}
