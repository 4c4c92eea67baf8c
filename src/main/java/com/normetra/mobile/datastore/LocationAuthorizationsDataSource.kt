package com.normetra.mobile.datastore

import kotlinx.coroutines.flow.Flow

/** Data source for location authorizations. */
interface LocationAuthorizationsDataSource {

  /** Get the stream of [StandardGranteeProfile]s associated with a location. */
  fun read(locationId: String): Flow<List<StandardGranteeProfile>>

  /**
   * Replace the current [StandardGranteeProfile]s associated with a location with the given
   * [grantAuthorizations].
   */
  suspend fun replace(
    locationId: String,
    grantAuthorizations: List<StandardGranteeProfile>,
  )
}
