/*
 * Turns a CharSequenceHolder into displayable text during composition, choosing the resource
 * lookup that fits each holder kind. getValue is the entry point, and the value property only
 * delegates to it. Formatted holders recurse so that nested holders resolve before formatting.
 * Every lookup is composable, so callers must be inside composition.
 */
package com.normetra.mobile.compose_ui.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.CharSequenceHolder.Formatted
import com.normetra.mobile.core.models.CharSequenceHolder.ParametrizedResource
import com.normetra.mobile.core.models.CharSequenceHolder.Plural
import com.normetra.mobile.core.models.CharSequenceHolder.Resource
import com.normetra.mobile.core.models.CharSequenceHolder.Value

@Composable
fun CharSequenceHolder.getValue(): CharSequence {
    // Value is returned as it is, and Resource goes through charSequenceResource. The other kinds
    // go through stringResource or pluralStringResource, which return a plain String.
    return when (this) {
        is Value -> value
        is Resource -> {
            val resId = resId
            charSequenceResource(resId)
        }
        is ParametrizedResource -> {
            stringResource(resId, *formatArgs)
        }
        is Plural ->
            pluralStringResource(
                resId,
                count,
                *formatArgs,
            )
        is Formatted -> {
            // A Formatted holding a Plural argument formats with the plural's resolved text.
            // Non-holder arguments go to the formatter unchanged.
            val resolvedArgs =
                formatArgs.map { arg ->
                    if (arg is CharSequenceHolder) {
                        arg.getValue()
                    } else {
                        arg
                    }
                }

            stringResource(resId, *resolvedArgs.toTypedArray())
        }
    }
}

@Composable
private fun Array<Any>.resolveArgsValue(): Array<Any> =
    map { value ->
        if (value is CharSequenceHolder) {
            value.getValue()
        } else {
            value
        }
    }.toTypedArray()

/** The holder's text, resolved within composition. */
val CharSequenceHolder.value: CharSequence
    /**
     * The JvmName keeps this getter from compiling to the same JVM signature as the getValue()
     * extension above.
     */
    @Composable
    @JvmName("getResolvedValue")
    get() = getValue()
