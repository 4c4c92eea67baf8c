package com.normetra.mobile.core.models

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Text that is resolved later against resources: a plain value, a string resource, a resource
 * with format arguments, or a plural. Resolved by `fromResources`/`fromContext`
 * (core.extensions) and `getValue`/`value` (compose_ui.extension).
 */
sealed interface CharSequenceHolder {

    data class Value(val value: CharSequence) : CharSequenceHolder

    data class Resource(@StringRes val resId: Int) : CharSequenceHolder

    /** Format arguments are passed to the resource as they are. */
    class ParametrizedResource(@StringRes val resId: Int, vararg val formatArgs: Any) : CharSequenceHolder {
        override fun equals(other: Any?) =
            other is ParametrizedResource && other.resId == resId && other.formatArgs.contentEquals(formatArgs)

        override fun hashCode() = 31 * resId + formatArgs.contentHashCode()
    }

    class Plural(@PluralsRes val resId: Int, val count: Int, vararg val formatArgs: Any) : CharSequenceHolder {
        override fun equals(other: Any?) =
            other is Plural && other.resId == resId && other.count == count &&
                other.formatArgs.contentEquals(formatArgs)

        override fun hashCode() = 31 * (31 * resId + count) + formatArgs.contentHashCode()
    }

    /** Format arguments that are holders themselves are resolved before formatting. */
    class Formatted(@StringRes val resId: Int, vararg val formatArgs: Any) : CharSequenceHolder {
        override fun equals(other: Any?) =
            other is Formatted && other.resId == resId && other.formatArgs.contentEquals(formatArgs)

        override fun hashCode() = 31 * resId + formatArgs.contentHashCode()
    }
}
