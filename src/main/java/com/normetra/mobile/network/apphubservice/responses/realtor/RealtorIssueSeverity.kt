/*
 * Lists the severity levels an issue can be reported with.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

enum class RealtorIssueSeverity {
    Critical,
    Warning,
    Unknown
}
