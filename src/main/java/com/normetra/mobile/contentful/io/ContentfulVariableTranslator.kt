/*
 * Replaces variables in text. Because translate is @Composable, it can only run during
 * composition.
 */
package com.normetra.mobile.contentful.io

import androidx.compose.runtime.Composable

interface ContentfulVariableTranslator {
    @Composable
    fun translate(text: CharSequence): CharSequence
}
