/*
 * Gathers failures of geofence upsert, remove, unregister, clear and reinitialize operations under
 * one sealed type, so callers can match every case. Each has a fixed message and an optional
 * cause.
 */
package com.normetra.mobile.data.repositories.geofencing

/**
 * The private constructor keeps the set closed to these nested classes.
 */
sealed class GeofenceException private constructor(message: String, cause: Throwable? = null) :
    Exception(message, cause) {

    class UpsertFailed(cause: Throwable? = null) :
        GeofenceException("Failed to upsert geofence", cause)

    class RemoveFailed(cause: Throwable? = null) :
        GeofenceException("Failed to remove geofence", cause)

    class UnregisterFailed(cause: Throwable? = null) :
        GeofenceException("Failed to unregister geofences", cause)

    class ClearFailed(cause: Throwable? = null) :
        GeofenceException("Failed to clear geofences", cause)

    class ReinitializeFailed(cause: Throwable? = null) :
        GeofenceException("Failed to reinitialize geofences", cause)
}
