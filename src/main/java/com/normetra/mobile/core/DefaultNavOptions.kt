package com.normetra.mobile.core

import androidx.navigation.NavOptions
import com.normetra.mobile.R

/** The app's push transition: the new screen slides in from the right, and back reverses it. */
val defaultNavOptions: NavOptions = NavOptions.Builder()
    .setEnterAnim(R.anim.slide_in_right)
    .setExitAnim(R.anim.slide_out_left)
    .setPopEnterAnim(R.anim.slide_in_left)
    .setPopExitAnim(R.anim.slide_out_right)
    .build()
