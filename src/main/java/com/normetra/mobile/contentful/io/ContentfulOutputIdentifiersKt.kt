package com.normetra.mobile.contentful.io

/**
 * A null identifier is never predefined.
 */
fun isPredefinedOutput(identifier: String?): Boolean =
    if (identifier != null) {
        ContentfulOutputIdentifiers.entries.map { it.identifier }.contains(identifier)
    } else {
        false
    }

/** The identifier as receiver, as the components that check an output read it. */
@JvmName("isPredefinedOutputOf")
fun String?.isPredefinedOutput(): Boolean = isPredefinedOutput(this)
