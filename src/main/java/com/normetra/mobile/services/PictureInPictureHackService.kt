/*
 * Bound service whose binder hands back the running service instance, so a client binding in the
 * same process can cast the binder and reach the service directly.
 */
package com.normetra.mobile.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

internal class PictureInPictureHackService : Service() {

    override fun onBind(intent: Intent?): IBinder {
        return PictureInPictureHackServiceBinder()
    }

    internal inner class PictureInPictureHackServiceBinder : Binder() {
        val service: PictureInPictureHackService
            get() = this@PictureInPictureHackService
    }
}
