package com.normetra.mobile.contentful.ui

/**
 * Minimum capability for any element supporting output declarations.
 */
fun interface ContentfulOutputHost {
    /**
     * Called when an interactive element produces an output value.
     * @param identifier The identifier of the output
     * @param value The output value from the element
     */
    fun onOutputClick(
        identifier: String,
        value: Any
    )
}
