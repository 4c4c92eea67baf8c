/*
 * Describes the running platform by a display name.
 */
package com.normetra.mobile.config

interface Platform {
    val name: String
}
