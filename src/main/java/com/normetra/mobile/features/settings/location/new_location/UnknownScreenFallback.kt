package com.normetra.mobile.features.settings.location.new_location

// Default entry for a navigation key that has no registered screen.
object UnknownScreenFallback : Function1<Any?, Nothing> {
    override operator fun invoke(key: Any?): Nothing {
        // Always throws IllegalStateException naming the key, so this never returns.
        error("Unknown screen $key")
    }
}
