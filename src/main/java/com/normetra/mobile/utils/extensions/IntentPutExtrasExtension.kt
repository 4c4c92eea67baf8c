/*
 * Adds camera installation details to an Intent as extras whose keys come from string resources,
 * so the receiving screen must read them with the same resources.
 */
package com.normetra.mobile.utils.extensions

import android.content.Context
import android.content.Intent

import com.normetra.mobile.R
import com.normetra.mobile.network.common.enums.SsCameraModel

fun Intent.putCameraInstallExtras(
    context: Context,
    cameraName: String?,
    wifiSsid: String?,
    wifiPw: String?,
    model: SsCameraModel?,
): Intent {
    // Null arguments are skipped, leaving any extra already under that key untouched.
    cameraName?.let {
        this.putExtra(context.getString(R.string.EXTRA_CAMERA_NAME), cameraName)
    }
    wifiSsid?.let {
        this.putExtra(context.getString(R.string.EXTRA_WIFI_NAME), wifiSsid)
    }
    wifiPw?.let {
        this.putExtra(context.getString(R.string.EXTRA_WIFI_PW), wifiPw)
    }
    model?.let {
        this.putExtra(context.getString(R.string.EXTRA_CAMERA_MODEL), model)
    }
    // Returns the same Intent so calls can chain.
    return this
}
