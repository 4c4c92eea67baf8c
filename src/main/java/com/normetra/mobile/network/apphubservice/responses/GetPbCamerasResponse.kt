/*
 * Wraps the list of PbCamera values returned together in one response.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.normetra.mobile.network.data.PbCamera

data class GetPbCamerasResponse(val cameras: List<PbCamera>)
