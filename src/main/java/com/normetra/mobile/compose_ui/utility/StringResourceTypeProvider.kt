/*
 * Single-method interface used inside composition to turn a StringResourceType into observable
 * text state. As a fun interface, it can be supplied as a lambda.
 */
package com.normetra.mobile.compose_ui.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.normetra.mobile.core.models.StringResourceType

fun interface StringResourceTypeProvider {
    /**
     * Get a `CharSequence` based on the `StringResourceType`.
     */
    @Composable
    fun getString(stringResourceType: StringResourceType): State<CharSequence>
}
