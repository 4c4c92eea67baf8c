package com.normetra.mobile.compose_ui.utility

/** `(a to b) to c` as a Triple. */
infix fun <A, B, C> Pair<A, B>.to(that: C): Triple<A, B, C> = Triple(first, second, that)
