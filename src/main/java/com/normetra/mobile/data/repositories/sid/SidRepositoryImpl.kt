/*
 * Reads and writes the current location sid through SharedPrefUtils and exposes it as a flow and
 * as a future. It also keeps a Koin location scope in step with that sid. Collection starts only
 * after load is called. From then on, each distinct sid closes the previous scope and opens a new
 * one built from that sid.
 */
package com.normetra.mobile.data.repositories.sid

import android.content.Context

import androidx.lifecycle.asFlow

import com.normetra.mobile.di.LOCATION_SCOPE
import com.normetra.mobile.utils.SharedPrefUtils

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch

import org.koin.core.Koin

class SidRepositoryImpl(
    private val context: Context,
    private val externalScope: CoroutineScope
) : SidRepository {

    /**
     * Each read calls the preference monitor again and converts the LiveData it returns into a
     * flow.
     */
    override val sidFlow: Flow<String?>
        get() = SharedPrefUtils.monitorCurrentLocationSid(context).asFlow()

    @Deprecated("Use sidFlow instead")
    override val sidObservable: Flow<String?>
        get() = SharedPrefUtils.monitorCurrentLocationSid(context).asFlow()

    override fun updateSid(currentSid: String?) {
        SharedPrefUtils.storeCurrentLocationSid(context, currentSid)
    }

    override val sidFuture: CompletableFuture<String?>
        get() = externalScope.future(Dispatchers.Main) {
            sidFlow.firstOrNull()
        }

    fun load(koin: Koin) {
        /*
         * When the current sid set in shared preferences changes, we should clear the old scope and create a new one.
         */
        externalScope.launch {
            sidFlow
                .distinctUntilChanged()
                .collect { sid ->
                    koin.getScopeOrNull("location-scope-id")?.close()

                    // A null sid only closes the old scope, which leaves no location scope open.
                    sid?.let {
                        koin.createScope(
                            scopeId = "location-scope-id",
                            qualifier = LOCATION_SCOPE,
                            source = it
                        )
                    }
                }
        }
    }
}
