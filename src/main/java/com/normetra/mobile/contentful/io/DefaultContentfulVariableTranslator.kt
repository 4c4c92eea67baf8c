/*
 * At composition time, fetches a ContentfulStringTranslator from Koin, passes this instance's
 * variable map as the injection parameter, and hands the text to that translator.
 */
package com.normetra.mobile.contentful.io

import androidx.compose.runtime.Composable
import com.normetra.mobile.contentful.ui.ContentfulStringTranslator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

open class DefaultContentfulVariableTranslator(
    private val variableMap: Map<String, String> = emptyMap(),
) : ContentfulVariableTranslator {
    @Composable
    override fun translate(text: CharSequence): CharSequence {
        // The variable map reaches the translator's Koin definition only through parametersOf, so
        // the definition must accept a map parameter.
        val translator = koinInject<ContentfulStringTranslator>(parameters = { parametersOf(variableMap) })
        return translator.translate(text)
    }
}
