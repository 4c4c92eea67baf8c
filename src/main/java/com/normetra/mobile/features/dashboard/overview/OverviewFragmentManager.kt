/*
 * Wraps a FragmentManager to show, look up and remove two child fragments under fixed tags. Each
 * transaction is committed immediately, so a findFragmentByTag call right after it already sees
 * the change.
 */
package com.normetra.mobile.features.dashboard.overview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.overview.pin_unlock.PinUnlockFragment
import com.normetra.mobile.features.dashboard.overview.waiting_for_activation.WaitingForActivationFragment

private const val TAG_WAITING_FOR_ACTIVATION = "tag_waiting_for_activation"
private const val TAG_PIN_UNLOCK = "tag_pin_unlock"

/**
 * Shows at most one of the overview's child fragments (pin unlock or waiting for activation) in
 * R.id.overview_fragment_container, finding them again by tag.
 */
class OverviewFragmentManager(private val fragmentManager: FragmentManager) {

    fun displayPinUnlockFragment() = display(TAG_PIN_UNLOCK) { PinUnlockFragment() }

    fun displayWaitingForActivationFragment() =
        display(TAG_WAITING_FOR_ACTIVATION) { WaitingForActivationFragment() }

    /**
     * Returns false when no fragment has this tag, or when one is found but is not visible.
     */
    fun isPinUnlockFragmentVisible(): Boolean =
        fragmentManager.findFragmentByTag(TAG_PIN_UNLOCK)?.isVisible == true

    fun hideFragments() {
        val shown = listOfNotNull(
            fragmentManager.findFragmentByTag(TAG_PIN_UNLOCK),
            fragmentManager.findFragmentByTag(TAG_WAITING_FOR_ACTIVATION)
        )
        // Skips committing an empty transaction when neither fragment is attached.
        if (shown.isEmpty()) return
        fragmentManager.beginTransaction().apply { shown.forEach { remove(it) } }.commitNowAllowingStateLoss()
    }

    private fun display(tag: String, create: () -> Fragment) {
        // A fragment already attached under this tag is kept, so repeated calls never add a second
        // instance.
        if (fragmentManager.findFragmentByTag(tag) != null) return
        // replace removes whatever the container holds, so showing one fragment drops the other,
        // and allowing state loss lets the commit run after state is saved.
        fragmentManager.beginTransaction()
            .replace(R.id.overview_fragment_container, create(), tag)
            .commitNowAllowingStateLoss()
    }
}
