/*
 * Exposes a static Java helper that gets a Koin ViewModel scoped to the fragment's host activity,
 * so fragments of one activity share it.
 */
@file:JvmName("FragmentViewModelCompatKt")

package com.normetra.mobile.di

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.compat.ViewModelCompat

@MainThread
fun <T : ViewModel> getActivityViewModel(fragment: Fragment, clazz: Class<T>): T {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    val requireActivity = fragment.requireActivity()
    return ViewModelCompat.getViewModel(
        requireActivity,
        clazz
    )
}
