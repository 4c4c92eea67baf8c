/*
 * Wraps a BroadcastReceiver in a cold flow. Each collection registers its own receiver with the
 * given filter and flags, forwards every received intent, and unregisters when collection ends or
 * is cancelled.
 */
package com.normetra.bleak.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun broadcastReceiverFlow(appContext: Context, intentFilter: IntentFilter, flags: Int): Flow<Intent> {
    return callbackFlow {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // trySend never suspends, so an intent is dropped if the flow's buffer is full.
                trySend(intent)
            }
        }

        appContext.registerReceiver(
            broadcastReceiver,
            intentFilter,
            flags,
        )

        awaitClose {
            appContext.unregisterReceiver(broadcastReceiver)
        }
    }
}
