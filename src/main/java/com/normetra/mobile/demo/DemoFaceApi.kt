/*
 * Both calls succeed without a server and ignore every argument. Feedback gets a Unit body, and
 * the rated-faces lookup gets an empty map.
 */
package com.normetra.mobile.demo

import com.normetra.openapi.lumen.api.FaceApi
import com.normetra.openapi.lumen.model.FaceFeedbackRequest
import retrofit2.Response

class DemoFaceApi : FaceApi {
    override suspend fun submitFeedbackV1FaceSidFeedbackPost(
        sid: Int,
        faceFeedbackRequest: FaceFeedbackRequest
    ): Response<Any> {
        return Response.success(Unit)
    }

    override suspend fun getRatedFacesByLocationV1FaceSidRatedGet(
        sid: Int,
        limit: Int?,
        matchIds: String?
    ): Response<Map<String, Boolean>> {
        return Response.success(emptyMap())
    }
}
