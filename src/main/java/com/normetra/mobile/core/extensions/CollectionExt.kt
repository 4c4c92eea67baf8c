package com.normetra.mobile.core.extensions

/**
 * Round-robin iterator that wraps the collection when exhausted. Falls back to a regular [Iterator] for
 * empty or single-element collections.
 */
fun <T> Collection<T>.loopingIterator(): Iterator<T> {
    return when (size) {
        // With zero or one element a plain iterator ends normally instead of looping forever.
        0, 1 -> iterator()
        else -> object : Iterator<T> {
            var innerIter = this@loopingIterator.iterator()

            // Always true because the collection has at least two elements and restarts when
            // exhausted.
            override fun hasNext(): Boolean {
                return true
            }

            override fun next(): T {
                if (!innerIter.hasNext()) {
                    // Restart from the first element once the end is reached.
                    innerIter = this@loopingIterator.iterator()
                }
                return innerIter.next()
            }
        }
    }
}
