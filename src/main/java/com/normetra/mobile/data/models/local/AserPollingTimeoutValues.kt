/*
 * Holds a polling attempt limit and a wait interval, and either one may be null.
 */
package com.normetra.mobile.data.models.local

import com.google.gson.annotations.JsonAdapter
import com.normetra.mobile.data.models.local.type_adapters.AserPollingTimeoutAdapter
import java.time.Duration

/**
 * Gson reads and writes this type through the named adapter instead of reflection.
 */
@JsonAdapter(AserPollingTimeoutAdapter::class)
data class AserPollingTimeoutValues(
    val maxAttemptsBeforeTimeout: Int?,
    val waitInterval: Duration?
)
