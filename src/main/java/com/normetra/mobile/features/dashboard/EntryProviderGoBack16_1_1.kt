/*
 * Binds a Navigator into a callback whose invoke delegates to invokeGoBack, which calls goBack.
 */
package com.normetra.mobile.features.dashboard

/** See EntryProviderGoBack10_2_1. */
internal class EntryProviderGoBack16_1_1(receiver: Any) : kotlin.jvm.internal.FunctionReferenceImpl(
        0,
        receiver,
        com.normetra.mobile.core.navigation.Navigator::class.java,
        "goBack",
        "goBack()V",
        0,
    ),
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke() = invokeGoBack()

    /**
     * Any receiver is accepted at construction; a non-Navigator throws ClassCastException only on
     * this cast.
     */
    fun invokeGoBack() = (receiver as com.normetra.mobile.core.navigation.Navigator).goBack()
}
