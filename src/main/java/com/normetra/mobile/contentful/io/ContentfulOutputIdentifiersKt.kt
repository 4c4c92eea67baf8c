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
