/*
 * The two history record actions; Gson reads them from the lowercase enrollment and unenrollment
 * strings.
 */
package com.normetra.mobile.network.betahubservice.responses

import com.google.gson.annotations.SerializedName

enum class EnrollmentHistoryRecordAction {
    @SerializedName("enrollment")
    Enrollment,
    @SerializedName("unenrollment")
    Unenrollment
}
