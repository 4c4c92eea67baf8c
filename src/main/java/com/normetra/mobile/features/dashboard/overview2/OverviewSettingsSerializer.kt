/*
 * Stores OverviewSettings as UTF-8 JSON in a Jetpack DataStore file named overview_settings.json,
 * which callers reach through Context.getDataStore. A stored file that can't be decoded is logged
 * and read as default settings, never surfaced as an error.
 */
package com.normetra.mobile.features.dashboard.overview2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import timber.log.Timber

private object OverviewSettingsSerializer : Serializer<OverviewSettings> {
    override val defaultValue: OverviewSettings = OverviewSettings()

    /**
     * The default Json rejects unknown keys, so a file holding any field OverviewSettings lacks
     * also decodes to defaultValue. Cancellation is rethrown so it isn't mistaken for bad data.
     */
    override suspend fun readFrom(input: InputStream): OverviewSettings {
        val result = runCatching {
            Json.decodeFromString(
                OverviewSettings.serializer(),
                input.readBytes().decodeToString(),
            )
        }

        result.exceptionOrNull()?.let {
            if (it is CancellationException) throw it
            Timber.w(it, "Unable to read OverviewSettings")
        }

        return if (result.isSuccess) result.getOrThrow() else defaultValue
    }

    override suspend fun writeTo(t: OverviewSettings, output: OutputStream) {
        output.write(
            Json.encodeToString(OverviewSettings.serializer(), t).encodeToByteArray(),
        )
    }
}

/**
 * The dataStore delegate creates one DataStore per process for this file name, so each Context
 * shares it.
 */
private val Context.overviewSettingsStore: DataStore<OverviewSettings> by dataStore(
    fileName = "overview_settings.json",
    serializer = OverviewSettingsSerializer,
)

/** The app's single store of OverviewSettings, read and written by OverviewDataStoreImpl. */
internal fun Context.getDataStore(): DataStore<OverviewSettings> = overviewSettingsStore
