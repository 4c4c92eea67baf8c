/*
 * Declares two file-private numeric constants, visible only within this file.
 */
@file:JvmName("DashboardSystemStateViewModelKt")

package com.normetra.mobile.features.dashboard

private const val USER_PREF_TIMEOUT = 1000L
private const val EXIT_DELAY_DEFAULT = 60
