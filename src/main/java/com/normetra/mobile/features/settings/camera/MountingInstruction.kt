/*
 * Says where mounting guidance lives: none, a screen id or a web URL; any property a variant
 * doesn't override reads null.
 */
package com.normetra.mobile.features.settings.camera

sealed interface MountingInstruction {
    val screenId: String? get() = null
    val url: String? get() = null

    data object None: MountingInstruction
    class Contentful(override val screenId: String): MountingInstruction
    class WebPage(override val url: String): MountingInstruction
}
