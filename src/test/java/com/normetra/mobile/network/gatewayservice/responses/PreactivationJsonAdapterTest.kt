/*
 * Reads a preactivation that lacks its validationStatus key and expects the plan details kept and
 * a default ValidationStatus filled in.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Test

/** A preactivation read by its Moshi adapter, each adapter found beside its class as Moshi finds generated ones. */
class PreactivationJsonAdapterTest {
    /**
     * The factory builds the class name from the raw type plus JsonAdapter and calls its Moshi
     * constructor by reflection; when no such class exists, runCatching gives null and Moshi falls
     * back to its built-in adapters.
     */
    private val moshi = Moshi.Builder().add(JsonAdapter.Factory { type, _, moshi ->
        runCatching { Class.forName(Types.getRawType(type).name + "JsonAdapter") }.getOrNull()
            ?.getDeclaredConstructor(Moshi::class.java)?.apply { isAccessible = true }?.newInstance(moshi) as JsonAdapter<*>?
    }).build()

    @Test
    fun planDetailsAreKeptWhenTheValidationStatusIsAbsent() {
        val preactivation = moshi.adapter(Preactivation::class.java).fromJson("""{"preactivationId":"p-1",
            "capabilityPlanId":"plan-1","capabilityPlanDetails":{"capabilityPlanName":"Pro"},"accountId":"a-1",
            "billingInfo":{"price":"9.99"},"monitoringLocation":{"name":"Home"}}""")!!
        assertEquals("Pro", preactivation.capabilityPlanDetails?.capabilityPlanName)
        assertEquals(ValidationStatus(), preactivation.validationStatus)
    }
}
