/*
 * Pairs a list of service descriptions with a ServiceCollectionType tag.
 */
package com.normetra.bleak.bleservice

data class ServiceCollection(
    val services: List<BleServiceInfo>,
    val type: ServiceCollectionType,
)
