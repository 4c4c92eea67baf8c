package com.normetra.mobile.features.settings.camera

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * While this Fragment is STARTED, this function guarantees the Fragment's activity's toolbar is hidden.
 *
 * Useful Fragments that want fullscreen activities.
 *
 * Sets for each time the Fragment becomes STARTED.
 *
 */
fun Fragment.hideToolbarWhileStarted() {
    ((requireActivity() as? AppCompatActivity))?.supportActionBar?.let { actionBar ->
        lifecycleScope.launch {
            // The flow replays the current state, so the toolbar is set correctly on each start,
            // not just the first.
            lifecycle.currentStateFlow.collect { state ->
                when (state) {
                    // Reaching STARTED, from either direction, hides the bar; RESUMED is ignored,
                    // so it stays hidden.
                    Lifecycle.State.STARTED -> {
                        actionBar.hide()
                    }

                    // Dropping back to CREATED means the fragment stopped, so the bar is restored
                    // for other screens.
                    Lifecycle.State.CREATED -> {
                        actionBar.show()
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }
}
