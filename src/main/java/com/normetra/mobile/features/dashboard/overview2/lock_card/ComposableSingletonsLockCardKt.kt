/*
 * Supplies ready-made composable lambdas, each of which renders LockCard once with a hard-coded
 * LockCardUiState and callbacks that do nothing. Every entry passes the same two leading strings
 * and varies only the LockCardState and, where present, the LockCardMessage, so together they show
 * the card across several lock states and message levels. The entries share no state and can be
 * invoked in any order.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Each entry is a val, so reading the same property twice returns the same lambda instance rather
 * than building a new one.
 */
internal object `ComposableSingletons$LockCardKt` {

    /**
     * Pairs Locked with a Warning-level message. handleAction and navigate are wrapped in remember
     * so the same no-op instances survive recomposition and LockCard receives unchanged callback
     * arguments each time.
     */
    internal val `lambda$-79635458`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState(
                "123",
                "Front Door",
                LockCardState.Locked,
                LockCardMessage(
                    use = LockCardMessageUse.Warning,
                    text = CharSequenceHolder.Value("Lock battery low")
                )
            ),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * Unlocked with an Info-level message, the only Info case in this set.
     */
    internal val `lambda$185683735`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState(
                "123",
                "Front Door",
                LockCardState.Unlocked,
                LockCardMessage(
                    use = LockCardMessageUse.Info,
                    text = CharSequenceHolder.Value("Update Available")
                )
            ),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * No message argument is passed, so LockCardUiState uses its default for that parameter. The
     * same holds for the Loading, Unlocking and Locking entries below.
     */
    internal val `lambda$-1376708304`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState("123", "Front Door", LockCardState.Unknown),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * JammedLocking uses an Alert message whose text is an instruction to the user rather than a
     * status word.
     */
    internal val `lambda$1345851626`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState(
                "123",
                "Front Door",
                LockCardState.JammedLocking,
                LockCardMessage(
                    use = LockCardMessageUse.Alert,
                    text = CharSequenceHolder.Value("Adjust the door and re-try")
                )
            ),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * Offline is another Alert-level case, with text that simply repeats the state name.
     */
    internal val `lambda$-169396279`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState(
                "123",
                "Front Door",
                LockCardState.Offline,
                LockCardMessage(
                    use = LockCardMessageUse.Alert,
                    text = CharSequenceHolder.Value("Offline")
                )
            ),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * The first of two Uncalibrated entries; this one reads "Recalibration Needed".
     */
    internal val `lambda$1161549765`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState(
                "123",
                "Front Door",
                LockCardState.Uncalibrated,
                LockCardMessage(
                    use = LockCardMessageUse.Alert,
                    text = CharSequenceHolder.Value("Recalibration Needed")
                )
            ),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * Loading, shown without a message.
     */
    internal val `lambda$660113442`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState("123", "Front Door", LockCardState.Loading),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * Unlocking and the next entry, Locking, both leave out the message and differ only in
     * LockCardState.
     */
    internal val `lambda$-688186172`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState("123", "Front Door", LockCardState.Unlocking),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    internal val `lambda$-323146563`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState("123", "Front Door", LockCardState.Locking),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }

    /**
     * Repeats the Uncalibrated state and Alert level of the earlier entry with different text,
     * "Not Calibrated", so both wordings render under identical state.
     */
    internal val `lambda$-1821317109`: @Composable () -> Unit = {
        LockCard(
            modifier = Modifier,
            state = LockCardUiState(
                "123",
                "Front Door",
                LockCardState.Uncalibrated,
                LockCardMessage(
                    use = LockCardMessageUse.Alert,
                    text = CharSequenceHolder.Value("Not Calibrated")
                )
            ),
            handleAction = remember { {} },
            navigate = remember { { _: NavKey -> } }
        )
    }
}
