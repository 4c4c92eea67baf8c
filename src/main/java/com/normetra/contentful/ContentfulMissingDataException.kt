/*
 * Carries the unresolved link and the id of the item that refers to it.
 */
package com.normetra.contentful

class ContentfulMissingDataException(
    val contentfulStringId: ContentfulStringId,
    val link: ContentfulLink,
    message: String = "Link $link not resolved",
) : Exception(message)
