/*
 * Lets any String be read as a ContentfulStringId through an extension property.
 */
@file:JvmName("ContentfulStringIdKt")

package com.normetra.contentful

val String.contentfulStringId: ContentfulStringId
    get() = ContentfulStringId(this)
