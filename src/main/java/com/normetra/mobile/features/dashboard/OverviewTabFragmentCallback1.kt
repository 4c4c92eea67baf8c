/*
 * A (Fragment) -> Unit function that ignores its fragment and returns Unit.
 */
package com.normetra.mobile.features.dashboard

import androidx.fragment.app.Fragment

internal object OverviewTabFragmentCallback1 : (Fragment) -> Unit {

    override fun invoke(p1: Fragment) = Unit
}
