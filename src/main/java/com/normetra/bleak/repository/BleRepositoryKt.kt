/*
 * Timber log tag shared by BleRepositoryImpl and Encryption.
 */
package com.normetra.bleak.repository

const val TAG = "bleak"
