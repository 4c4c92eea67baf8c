/*
 * Adds a String extension that wraps the string in a ContentfulId.
 */
@file:JvmName("ContentfulIdKt")

package com.normetra.contentful

val String.contentfulId: ContentfulId
    get() = ContentfulId(this)
