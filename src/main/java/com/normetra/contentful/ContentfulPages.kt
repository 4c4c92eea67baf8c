/*
 * Holds paging data; next stays null when no further page is given.
 */
package com.normetra.contentful

import kotlinx.serialization.Serializable

@Serializable
data class ContentfulPages(val next: String? = null)
