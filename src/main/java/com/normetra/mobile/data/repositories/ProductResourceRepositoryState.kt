/*
 * Snapshot emitted by ProductResourceRepository.state(); it only flags whether loading is
 * underway.
 */
package com.normetra.mobile.data.repositories

data class ProductResourceRepositoryState(
    val isLoading: Boolean
)
