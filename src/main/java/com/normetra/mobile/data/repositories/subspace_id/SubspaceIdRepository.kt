/*
 * Contract for a suspending lookup of a subspace id from user id, email and country.
 */
package com.normetra.mobile.data.repositories.subspace_id

interface SubspaceIdRepository {

    suspend fun getSubspaceId(userId: String, email: String, country: String): String
}
