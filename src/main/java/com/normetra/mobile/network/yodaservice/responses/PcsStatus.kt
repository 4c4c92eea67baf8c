/*
 * Pairs each status with an integer code; PcsStatusSerializer handles its wire form.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.PcsStatusSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PcsStatusSerializer::class)
enum class PcsStatus(val value: Int) {
    NotMonitored(-50),
    Canceled(-40),
    OperatorHandled(-30),
    PcsHandled(-20),
    Expired(-10),
    New(0),
    Watch(10),
    Verify(20),
    Dispatch(30),
    FollowUp(40),
    Hold(50),
    /**
     * Unknown's code sits far below the others, which run from -50 to 50 in steps of 10.
     */
    Unknown(-100000)
}
