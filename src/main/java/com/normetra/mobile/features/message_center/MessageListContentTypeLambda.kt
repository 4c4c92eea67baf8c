package com.normetra.mobile.features.message_center

/**
 * Reading items[index] first means an out-of-range index still throws.
 */
class MessageListContentTypeLambda(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Every item has the same (null) content type; the item is still looked up by index.
    override fun invoke(index: Int): Any? = items[index].let { null }
}
