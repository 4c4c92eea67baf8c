/*
 * Single-method callback that receives an Android Intent to launch.
 */
package com.normetra.mobile.contentful.model

import android.content.Intent

interface ContentfulLauncher {

    fun launch(intent: Intent)
}
