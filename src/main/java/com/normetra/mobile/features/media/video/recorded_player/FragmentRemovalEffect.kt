/*
 * Removes the fragment hosted in a container when a Compose disposable effect ends, reading the
 * container id from shared mutable state at dispose time.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.FragmentManager

internal class FragmentRemovalEffect(
    private val fragmentManager: FragmentManager,
    private val containerId: MutableIntState,
) : DisposableEffectResult {
    override fun dispose() {
        val fragmentId = containerId.intValue

        val fragmentToRemove = fragmentManager.findFragmentById(fragmentId)

        // Committing after the manager has saved its state would throw, so removal is skipped
        // then.
        if (fragmentToRemove != null && !fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().remove(fragmentToRemove).commit()
        }
    }
}
