/*
 * Functional interface that turns one piece of text into its translation.
 */
package com.normetra.mobile.contentful.ui

fun interface ContentfulStringTranslator {
    fun translate(text: CharSequence): CharSequence
}
