package com.normetra.mobile.features.settings.location.new_location


/**
 * Maps a navigation key to the content key for its entry, here the library's default, so saved
 * state follows the key.
 */
object PermitInfoScreenContentKey : (Any) -> Any {
    override fun invoke(key: Any): Any = key.toString()
}
