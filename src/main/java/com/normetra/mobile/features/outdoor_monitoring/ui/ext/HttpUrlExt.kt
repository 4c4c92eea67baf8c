/*
 * Converts an OkHttp URL to an Android Uri by reparsing its string form.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.ext

import android.net.Uri
import okhttp3.HttpUrl

fun HttpUrl.toAndroidUri(): Uri = Uri.parse(toString())
