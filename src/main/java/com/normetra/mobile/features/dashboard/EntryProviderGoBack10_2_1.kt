/*
 * Wraps a Navigator as a zero-argument callback that calls goBack when invoked.
 */
package com.normetra.mobile.features.dashboard

// Bound function reference to Navigator.goBack on the given receiver.
internal class EntryProviderGoBack10_2_1(receiver: Any) : kotlin.jvm.internal.FunctionReferenceImpl(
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
     * A non-Navigator receiver fails with ClassCastException here, on invoke, not at construction.
     */
    fun invokeGoBack() = (receiver as com.normetra.mobile.core.navigation.Navigator).goBack()
}
