/*
 * Wraps a set of permission-set names, defaulting to an empty set.
 */
package com.normetra.mobile.network.yodaservice.responses

data class PermissionSetsWrapper(
  val permissionSets: Set<String> = setOf()
)
