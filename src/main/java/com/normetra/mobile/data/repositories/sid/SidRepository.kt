/*
 * Exposes the current location sid as a flow, a deprecated flow alias and a future, and accepts
 * updates to it.
 */
package com.normetra.mobile.data.repositories.sid

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.Flow

interface SidRepository {

    val sidFlow: Flow<String?>

    @Deprecated("Use sidFlow instead")
    val sidObservable: Flow<String?>

    val sidFuture: CompletableFuture<String?>

    fun updateSid(currentSid: String?)
}
