/*
 * Shows a new VideoVerificationDialog in the fragment's child manager, making that fragment its
 * parent for Result callbacks.
 */
@file:JvmName("VideoVerificationDialogKt")

package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.fragment.app.Fragment

fun videoVerificationDialog(fragment: Fragment) {
    VideoVerificationDialog().show(fragment.childFragmentManager, VideoVerificationDialog::class.simpleName)
}
