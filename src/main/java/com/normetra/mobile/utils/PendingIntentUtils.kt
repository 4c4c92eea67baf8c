package com.normetra.mobile.utils

import android.app.PendingIntent
import android.os.Build

// Combines the given flags and adds the mutability flag: immutable when asked, explicitly mutable from Android 12 on.
fun getFlags(isImmutable: Boolean, vararg flags: Int): Int = flags.fold(0) { acc, flag -> acc or flag } .let { initial ->
    when {
        // An immutable request wins even on Android 12 and later, so FLAG_MUTABLE is never added
        // alongside it.
        isImmutable -> initial or PendingIntent.FLAG_IMMUTABLE
        // From Android 12 on, one of the two mutability flags must be set or creating the
        // PendingIntent fails.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> initial or PendingIntent.FLAG_MUTABLE
        else -> initial
    }
}
