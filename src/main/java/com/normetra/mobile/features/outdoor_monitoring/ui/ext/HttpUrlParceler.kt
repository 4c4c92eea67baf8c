/*
 * Lets Parcelize write an HttpUrl as its string form and rebuild it by parsing that string when
 * reading.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.ext

import android.os.Parcel
import kotlinx.parcelize.Parceler
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object HttpUrlParceler : Parceler<HttpUrl> {
    override fun HttpUrl.write(parcel: Parcel, flags: Int) {
        parcel.writeString(toString())
    }

    /**
     * A null string makes this throw instead of returning a null URL.
     */
    override fun create(parcel: Parcel): HttpUrl = parcel.readString()!!.toHttpUrl()
}
