/*
 * Declares a repository that exposes the current preactivations as a read-only StateFlow, with
 * suspend calls that load, apply and migrate them. The fetch calls return Unit, so callers observe
 * their results through the flow, while failures arrive as the declared exceptions.
 */
package com.normetra.mobile.data.repositories.preactivations

import com.normetra.mobile.network.common.exceptions.ApiGatewayErrorException
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.gatewayservice.responses.Preactivation
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException

interface PreactivationsRepository {

    /**
     * Holds the latest loaded list; collectors receive the current value at once and each later
     * replacement.
     */
    val preactivationsFlow: StateFlow<List<Preactivation>>

    @Throws(IllegalStateException::class, ApiGatewayErrorException::class, ParseException::class, IOException::class)
    suspend fun getPreactivations()

    @Throws(IllegalStateException::class, ApiGatewayErrorException::class, ParseException::class, IOException::class)
    suspend fun getPreactivationById(preactivationId: String)

    @Throws(ApiGatewayErrorException::class, ParseException::class, IOException::class)
    suspend fun applyPreactivation(
        preactivationId: String,
        locationId: String
    )

    @Throws(IllegalStateException::class, ApiGatewayErrorException::class, ParseException::class, IOException::class)
    suspend fun migratePreactivations(baseStationSerial: String)
}
