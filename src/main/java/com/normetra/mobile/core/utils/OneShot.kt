package com.normetra.mobile.core.utils

import java.util.concurrent.atomic.AtomicBoolean

/** Runs the callback at most once, even when invoked from several threads. */
class OneShot(private val callback: () -> Unit) : () -> Unit {
    private val shot = AtomicBoolean(false)
    /**
     * getAndSet lets exactly one caller see false, so concurrent calls cannot both run the
     * callback.
     */
    override fun invoke() = shot.getAndSet(true).let { alreadyShot ->
        if (!alreadyShot) callback()
    }
}
