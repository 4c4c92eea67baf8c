/*
 * Turns a CharSequenceHolder into display text by looking up its plain, parametrized, plural or
 * formatted string resource in the given Resources; the Context variant only hands its resources
 * to the Resources variant.
 */
package com.normetra.mobile.core.extensions

import android.content.Context
import android.content.res.Resources
import com.normetra.mobile.core.models.CharSequenceHolder

fun CharSequenceHolder.fromContext(context: Context): CharSequence =
    fromResources(context.resources)

/**
 * Only Formatted resolves its args first, so a holder nested among them is formatted as its own
 * text; ParametrizedResource and Plural pass their args unchanged.
 */
fun CharSequenceHolder.fromResources(resources: Resources): CharSequence =
    when (this) {
        is CharSequenceHolder.Value -> value
        is CharSequenceHolder.Resource -> resources.getText(resId)
        is CharSequenceHolder.ParametrizedResource -> resources.getString(resId, *formatArgs)
        is CharSequenceHolder.Plural -> resources.getQuantityString(resId, count, *formatArgs)
        is CharSequenceHolder.Formatted ->
            resources.getString(resId, *resolveCharSequenceArgs(resources, formatArgs))
    }

// Resolves nested CharSequenceHolder args to their text so they are formatted as text
// rather than through their toString().

private fun resolveCharSequenceArgs(resources: Resources, args: Array<out Any>): Array<Any> =
    args.map { arg ->
        when (arg) {
            is CharSequenceHolder -> arg.fromResources(resources)
            else -> arg
        }
    }.toTypedArray()
