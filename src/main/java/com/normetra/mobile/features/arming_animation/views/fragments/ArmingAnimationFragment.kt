/*
 * Shows a full-screen dialog hosting the Compose arming animation, configured only from its
 * arguments bundle. onCreateView reads the alarm state, an optional countdown in seconds and a
 * reveal origin, then passes them to ArmingAnimationScreen. When the screen reports a result, the
 * matching callback runs and the dialog dismisses itself. Arguments must be set before the view is
 * created, and onStart stretches the window to fill the screen.
 */
package com.normetra.mobile.features.arming_animation.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationResult
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationScreen
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ArmingAnimationFragment : DialogFragment() {
    /**
     * Held only in memory, unlike the arguments, and invoked only when non-null.
     */
    var onDismiss: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    companion object {
        const val EXTRA_ARMING_ANIMATION_COUNTDOWN = "EXTRA_COUNTDOWN"
        const val EXTRA_ARMING_ANIMATION_ALARM_STATE = "EXTRA_ALARM_STATE"
        const val EXTRA_ARMING_ANIMATION_X = "ANIMATION_X"
        const val EXTRA_ARMING_ANIMATION_Y = "ANIMATION_Y"
    }

    override fun getTheme() = R.style.ssFullScreenDialogArmingAnimationTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle is destroyed, so it lives as
        // long as the view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        val arguments = requireNotNull(arguments)

        // A missing state throws IllegalArgumentException, and an unknown name throws from
        // valueOf.
        val state = arguments.getString(EXTRA_ARMING_ANIMATION_ALARM_STATE)?.let { alarmState ->
            AlarmState.valueOf(alarmState)
        } ?: throw IllegalArgumentException()

        // A missing key reads as 0, so a zero or negative count gives no countdown.
        val countDown = arguments.getInt(EXTRA_ARMING_ANIMATION_COUNTDOWN).let { seconds ->
            if (seconds > 0) seconds.toDuration(DurationUnit.SECONDS) else null
        }

        // Missing coordinates read as 0, giving Offset(0, 0).
        val source = arguments.run {
            Offset(getInt(EXTRA_ARMING_ANIMATION_X).toFloat(), getInt(EXTRA_ARMING_ANIMATION_Y).toFloat())
        }

        composeView.setContent {
            ArmingAnimationScreen(systemState = state, countDown = countDown, revealFrom = source) {
                when (it) {
                    ArmingAnimationResult.Dismissed -> onDismiss?.invoke()
                    ArmingAnimationResult.Canceled -> onCancel?.invoke()
                }
                // Runs after either result, once its callback has fired.
                dismiss()
            }
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
