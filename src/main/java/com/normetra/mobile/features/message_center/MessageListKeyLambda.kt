/*
 * Builds a lazy list key from each index and the item at it.
 */
package com.normetra.mobile.features.message_center

class MessageListKeyLambda(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
