/*
 * Bundles three ContentfulId values into one immutable value with generated equality and copying.
 */
package com.normetra.mobile.di

import com.normetra.contentful.ContentfulId

data class CameraSetupContentfulSource(
    // odmon contentful id
    val odmonAutoEnrollContentfulId: ContentfulId,
    val odmonManualEnrollContentfulId: ContentfulId,
    val odmonAutoEnrollError: ContentfulId,
)
